/*
 * Reports the given throwable to Timber as an error.
 */
package com.ibm.health.ega.ui.medication.list

import timber.log.Timber

internal object PaginateErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Timber.e(throwable)
}
