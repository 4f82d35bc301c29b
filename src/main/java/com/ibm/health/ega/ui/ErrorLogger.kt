/*
 * Function object that sends any Throwable it receives to Timber's error log.
 */
package com.ibm.health.ega.ui

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
