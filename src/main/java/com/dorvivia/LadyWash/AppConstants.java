package com.dorvivia.LadyWash;

public class AppConstants {

	/**
	 * Ends with "id=", so a package name must be appended after it.
	 */
	public static final String PLAYSTORE_URL = "http://play.google.com/store/apps/details?id=";

	/**
	 * Ends with "id=", so an account name must be appended after it.
	 */
	public static final String PLAYSTORE_DEVELOPER_URL = "http://play.google.com/store/apps/developer?id=";
}
