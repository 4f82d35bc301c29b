/*
 * Returns the Koin-resolved EgaNotificationListEntriesUseCase through a new resolver on every
 * call.
 */
package com.ibm.health.ega.ui

object EgaNotificationListEntriesUseCaseLookup : () -> Any {

    override fun invoke(): Any {
        return EgaNotificationListEntriesUseCaseResolver("").value
    }

}
