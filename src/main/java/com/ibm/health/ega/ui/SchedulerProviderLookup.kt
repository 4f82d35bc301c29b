/*
 * Returns the Koin-resolved SchedulerProvider through a new resolver on every call.
 */
package com.ibm.health.ega.ui

object SchedulerProviderLookup : () -> Any {

    override fun invoke(): Any {
        return SchedulerProviderResolver("").value
    }

}
