/*
 * Logs any throwable it receives at error level through Timber.
 */
package com.ibm.health.ega.ui

import timber.log.Timber

internal object ClearStoreErrorLogger : (Throwable) -> Unit {

    override fun invoke(it: Throwable) = Timber.e(it)
}
