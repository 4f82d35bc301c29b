/*
 * Returns the Koin-resolved LoadKvConnectMessagesUseCase through a new resolver on every call.
 */
package com.ibm.health.ega.ui

object LoadKvConnectMessagesUseCaseLookup : () -> Any {

    override fun invoke(): Any {
        return LoadKvConnectMessagesUseCaseResolver("").value
    }

}
