/*
 * Logs the given throwable through Timber at error level.
 */
package com.ibm.health.ega.ui.medication.list

import timber.log.Timber

internal object BeforeUnbindErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Timber.e(throwable)
}
