package com.pelbebex.audi.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Patterns;

/**
 * Helpers shared by the screens: the network check, the e-mail check, the alert dialogs and the
 * location manager that LocationImpl listens to.
 */
public class StaticData {

	/**
	 * Set by LocationActivity before it asks LocationImpl for updates.
	 */
	public static LocationManager locManager;

	public static boolean isOnline(Context c) {
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isEmailValid(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static AlertDialog showDialog(Context c, String msg) {
		return showDialog(c, msg, null);
	}

	/**
	 * A message with an OK button; the listener may be null.
	 */
	public static AlertDialog showDialog(Context c, String msg, DialogInterface.OnClickListener okListener) {
		return new AlertDialog.Builder(c).setMessage(msg)
				.setPositiveButton(android.R.string.ok, okListener).create();
	}

	/**
	 * A message whose positive button runs the listener; the negative button only closes it.
	 */
	public static AlertDialog showDialog(Context c, String msg, String positive, String negative,
			DialogInterface.OnClickListener positiveListener) {
		return new AlertDialog.Builder(c).setMessage(msg)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, null).create();
	}

	public static void openLocationSetting(Context c) {
		c.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
