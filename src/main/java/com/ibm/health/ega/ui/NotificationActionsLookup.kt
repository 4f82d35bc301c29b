/*
 * Returns the Koin-resolved NotificationActions through a new resolver on every call.
 */
package com.ibm.health.ega.ui

object NotificationActionsLookup : () -> Any {

    override fun invoke(): Any {
        return NotificationActionsResolver("").value
    }

}
