/*
 * Reads and writes a user name, a password, a login flag and a Wi-Fi notification flag in one
 * private preferences file named SETTINGS. Each setter opens an editor and commits straight away.
 * Each getter supplies a default for an absent key, so a getter may be called before its setter.
 */
package com.pelbebex.audi.util;

import android.content.Context;
import android.content.SharedPreferences;

public class KemsSharedPreference {

	public static void setUserName(Context c, String val) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("USERNAME", val);
		// commit writes synchronously and returns whether it succeeded, but that result is dropped
		// here.
		edit.commit();

	}

	public static String getUserName(Context c) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		// A name that was never stored reads back as an empty string, not null.
		return pref.getString("USERNAME", "");

	}

	public static void setPassword(Context c, String val) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		edit.putString("PASSWORD", val);
		edit.commit();

	}

	public static String getPassword(Context c) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		return pref.getString("PASSWORD", "");

	}

	public static void setIsLogin(Context c, boolean val) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The ISLOGIN key links this setter to isLogin at the end of the class.
		edit.putBoolean("ISLOGIN", val);
		edit.commit();

	}
	
	public static void setInWiFiNotificationOn(Context c, boolean val) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS",	Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pref.edit();
		// The IS_WIFI_ON key pairs this setter with isWiFiNotificationOn, even though their names
		// differ.
		edit.putBoolean("IS_WIFI_ON", val);
		edit.commit();

	}
	
	public static boolean isWiFiNotificationOn(Context c) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS",	Context.MODE_PRIVATE);
		return pref.getBoolean("IS_WIFI_ON", false);

	}
	
	
	public static boolean isLogin(Context c) {

		SharedPreferences pref = c.getSharedPreferences("SETTINGS",	Context.MODE_PRIVATE);
		// Returns false until setIsLogin has stored a value.
		return pref.getBoolean("ISLOGIN", false);

	}

}
