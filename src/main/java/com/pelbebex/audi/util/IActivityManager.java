/*
 * Holds integer codes that tag activity requests and the results those activities send back.
 */
package com.pelbebex.audi.util;

public class IActivityManager {

	public static int REQUEST_PRODUCT_SERVICE 	= 100010001;
	public static int REQUEST_OFFERS 			= 100010002;
	public static int REQUEST_WIFI				= 100010003;
	
	/**
	 * Result codes begin at 200010001, keeping them apart from the request codes at 100010001.
	 */
	public static int RESULT_CLOSE					= 200010001;
	public static int RESULT_LOGIN_OK				= 200010002;
	public static int RESULT_RENEW_LOGIN_OK			= 200010003;
	public static int RESULT_UPGRADE_LOGIN_OK		= 200010004;
	
}
