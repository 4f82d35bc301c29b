/*
 * Logs any throwable it receives at error level through Timber.
 */
package com.ibm.health.ega.ui

import timber.log.Timber

internal object NavigateToMedPlanErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) = Timber.e(error)
}
