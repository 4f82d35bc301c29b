/*
 * Sends each message to Timber, prefixed with the current environment's name.
 */
package com.ibm.ega.logging

import com.ibm.ega.android.communication.Environment

import timber.log.Timber

class LocalLogger(private var environment: Environment) : EgaLogger {
    override fun log(priority: Int, message: String, exception: Throwable?) {
        // The environment name is read on every call.
        Timber.log(priority, exception, "Environment: ${environment.name}. Message: $message")
    }
}
