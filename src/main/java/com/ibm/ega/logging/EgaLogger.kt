/*
 * Declares a logging interface in which implementers supply only log, while the six level methods
 * are defaults that forward the message and an optional throwable with the matching
 * android.util.Log priority constant.
 */
package com.ibm.ega.logging

import android.util.Log

/**
 * Facade for logging. Every level method delegates to [log] with the matching priority.
 * */
interface EgaLogger {

    fun verbose(message: String, exception: Throwable? = null) {
        log(Log.VERBOSE, message, exception)
    }

    fun debug(message: String, exception: Throwable? = null) {
        log(Log.DEBUG, message, exception)
    }

    fun info(message: String, exception: Throwable? = null) {
        log(Log.INFO, message, exception)
    }

    fun warn(message: String, exception: Throwable? = null) {
        log(Log.WARN, message, exception)
    }

    fun error(message: String, exception: Throwable? = null) {
        log(Log.ERROR, message, exception)
    }

    fun assert(message: String, exception: Throwable? = null) {
        log(Log.ASSERT, message, exception)
    }

    /**
     * Only abstract member; from the level methods it gets one of the six Log priority constants,
     * and null as exception when the caller passed none.
     */
    fun log(priority: Int, message: String, exception: Throwable? = null)
}
