/*
 * Wraps android.util.Log so debug, error and info messages are emitted only while a static flag is
 * on; the flag starts false, so nothing is logged until setIsLoggingActive(true) is called.
 */
package com.ibm.de.ish.photo.sdk.utils;

import android.util.Log;

public class LoggingUtil {

    private static boolean isLoggingActive;

    public static void debug(String tag, String message){
        if(getIsLoggingActive()) Log.d(tag, message);
    }

    public static void error(String tag, String message){
        if(getIsLoggingActive()) Log.e(tag, message);
    }

    public static void info(String tag, String message){
        if(getIsLoggingActive()) {
            Log.i(tag, message);
        }
    }

    private static boolean getIsLoggingActive(){
        return isLoggingActive;
    }

    public static void setIsLoggingActive(boolean isLoggingActive) {
        LoggingUtil.isLoggingActive = isLoggingActive;
    }
}
