/*
 * Forwards debug, error and info messages to Android's Log only while one static flag is set. The
 * flag starts true, and setIsLoggingActive(false) silences every later call from any caller until
 * it is set again.
 */
package com.ibm.de.ish.scandocumentsdk.utils;

import android.util.Log;

/**
 * Utility class for logging. Can be active or inactive
 */
public class LoggingUtil {
	private static boolean isLoggingActive = true;
	
	public static void debug(String logTag, String message) {
		if (getIsLoggingActive()) 
			Log.d(logTag, message);
	}
	
	public static void error(String logTag, String message) {
		if (getIsLoggingActive())
			Log.e(logTag, message);
	}
	
	public static void info(String logTag, String message) {
		if (getIsLoggingActive())
			Log.i(logTag, message);
	}

	private static boolean getIsLoggingActive() {
		return isLoggingActive;
	}

	public static void setIsLoggingActive(boolean isLoggingActive) {
		LoggingUtil.isLoggingActive = isLoggingActive;
	}
}
