package com.ibm.de.ish.photo.gui.core.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * Custom logger class. Logging output depends on the show logs flag.
 */
public class AppLog {
    /**
     * All output goes under the tag "PhotoApp" with the thread name in front, e.g. "main| text".
     */
    private static final String LOG_TAG = "PhotoApp";
    /**
     * Constant true, so every message that is not empty is logged.
     */
    private static final boolean showLogs = true;

    /**
     * Enabled logging with a leading thread name tag.
     */
    public static void d(String message) {
        // Null or empty messages are dropped without logging.
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            // Passes a null Throwable, so no stack trace is attached.
            d(message, null);
        }
    }

    /**
     * Enabled logging with a leading thread name tag.
     */
    public static void i(String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            i(message, null);
        }
    }

    /**
     * Enabled logging with a leading thread name tag.
     */
    public static void e(String message) {
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            e(message, null);
        }
    }

    /**
     * Plugged logging of debug messages.
     */
    private static void d(String message, Throwable t) {
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            Log.d(LOG_TAG, Thread.currentThread().getName() + "| " + message, t);
        }
    }

    /**
     * Plugged logging of informational messages.
     */
    private static void i(String message, Throwable t) {
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            Log.i(LOG_TAG, Thread.currentThread().getName() + "| " + message, t);
        }
    }

    /**
     * Plugged logging of error messages.
     */
    private static void e(String message, Throwable t) {
        if (TextUtils.isEmpty(message))
            return;
        if (showLogs) {
            Log.e(LOG_TAG, Thread.currentThread().getName() + "| " + message, t);
        }
    }

}
