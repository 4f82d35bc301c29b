/*
 * Returns the Koin-resolved EgaNotificationCenterInteractor through a new resolver on every call.
 */
package com.ibm.health.ega.ui

object EgaNotificationCenterInteractorLookup : () -> Any {

    override fun invoke(): Any {
        return EgaNotificationCenterInteractorResolver("").value
    }

}
