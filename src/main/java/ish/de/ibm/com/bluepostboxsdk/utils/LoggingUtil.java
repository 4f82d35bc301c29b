package ish.de.ibm.com.bluepostboxsdk.utils;

import android.util.Log;

/**
 * Wrapper class for logger class the {@link Log}.
 *
 */
public class LoggingUtil {

    /**
     * Defaults to false, so nothing is logged until setIsLoggingActive(true) is called.
     * setEnvironment turns logging off again in production.
     */
    private static boolean isLoggingActive;

    /**
     * Log message to debug level.
     *
     * @param TAG     the class where the log is made.
     * @param message the content of the message.
     */
    public static void debug(String TAG, String message) {
        // The caller builds the message string even when logging is off.
        if (getIsLoggingActive()) {
            Log.d(TAG, message);
        }
    }

    /**
     * Log message to error level.
     *
     * @param TAG     the class where the log is made.
     * @param message the content of the message.
     */
    public static void error(String TAG, String message) {
        if (getIsLoggingActive()) {
            Log.e(TAG, message);
        }
    }

    /**
     * Log message to info level.
     *
     * @param TAG     the class where the log is made.
     * @param message the content of the message.
     */
    public static void info(String TAG, String message) {
        if (getIsLoggingActive()) {
            Log.i(TAG, message);
        }
    }

    /**
     * Retrieve the value of the variable which determines if the logging is active.
     *
     * @return true if the logging is active, false otherwise
     */
    private static boolean getIsLoggingActive() {
        return isLoggingActive;
    }

    /**
     * Sets the value of the variable which determines if the logging is active.
     *
     * @param isActive flag value
     */
    public static void setIsLoggingActive(boolean isActive) {
        isLoggingActive = isActive;
    }

}
