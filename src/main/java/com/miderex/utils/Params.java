/*
 * Holds the server base URL, a release flag and the short path suffixes added to requests.
 */
package com.miderex.utils;

public class Params {

	public static final String BASE_URL = "http://192.168.1.18:8888";
	
	public static final boolean IS_RELEASE = false;
	public static final String SIGN_IN = "/si";
	public static final String CHECK_IN = "/ci";
	public static final String ACTIVITY_CHOSEN = "/ac";
	
}
