package com.ibm.ega.medicationplanxml.legacy.parser

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log

import timber.log.Timber

/**
 * Log utility class. Forwards messages to Timber while logging is enabled.
 *
 */
object MedicationPlanXMLParserLegacyLogger {

    /**
     * Defaults to true, so every message is forwarded to Timber until init is called.
     */
    private var debuggable = true

    fun init(context: Context) {
        // Logging stays on when the application is debuggable and is turned off otherwise. Later calls
        // overwrite the earlier result.
        this.debuggable = isDebuggable(context)
    }

    /**
     * Checks whether the application of the given context is debuggable.
     *
     * @param context Application Context.
     * @return true if the context is not null and its application is debuggable, false otherwise.
     */
    private fun isDebuggable(context: Context?): Boolean {
        // True only when the application info carries the debuggable flag.
        return context != null &&
            ((context.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    /**
     * Logs a verbose message.
     * @param msg log message.
     */
    fun v(msg: String) {
        // Each method checks the flag before forwarding. Timber only outputs messages once a tree
        // has been planted.
        if (debuggable) {
            Timber.v(msg)
        }
    }

    /**
     * Logs a verbose message with an exception.
     *
     * @param msg log message.
     * @param tr an exception to log.
     */
    fun v(msg: String, tr: Throwable) {
        if (debuggable) {
            Timber.v(tr, msg)
        }
    }

    /**
     * Logs an info message.
     *
     * @param msg log message.
     */
    fun i(msg: String) {
        if (debuggable) {
            Timber.i(msg)
        }
    }

    /**
     * Logs an info message with an exception.
     *
     * @param msg log message.
     * @param tr an exception to log.
     */
    fun i(msg: String, tr: Throwable) {
        if (debuggable) {
            Timber.i(tr, msg)
        }
    }

    /**
     * Logs a debug message.
     *
     * @param msg log message.
     */
    fun d(msg: String) {
        if (debuggable) {
            Timber.d(msg)
        }
    }

    /**
     * Logs a debug message with an exception.
     *
     * @param msg log message.
     * @param tr an exception to log.
     */
    fun d(msg: String, tr: Throwable) {
        if (debuggable) {
            Timber.d(tr, msg)
        }
    }

    /**
     * Logs a warning message.
     *
     * @param msg log message.
     */
    fun w(msg: String) {
        if (debuggable) {
            Timber.w(msg)
        }
    }

    /**
     * Logs a warning message with an exception.
     *
     * @param msg log message.
     * @param tr an exception to log.
     */
    fun w(msg: String, tr: Throwable) {
        if (debuggable) {
            Timber.w(tr, msg)
        }
    }

    /**
     * Logs an error message.
     *
     * @param msg log message.
     */
    fun e(msg: String) {
        if (debuggable) {
            Timber.e(msg)
        }
    }

    /**
     * Logs an error message with an exception.
     *
     * @param msg log message.
     * @param tr an exception to log.
     */
    fun e(msg: String, tr: Throwable) {
        if (debuggable) {
            Timber.e(tr, msg)
        }
    }

    /**
     * Handy function to get a loggable stack trace from a Throwable
     *
     * @param tr An exception to log.
     */
    fun getStackTraceString(tr: Throwable): String {
        // Not gated by debuggable, so the trace text is returned even while logging is off.
        return Log.getStackTraceString(tr)
    }
}
