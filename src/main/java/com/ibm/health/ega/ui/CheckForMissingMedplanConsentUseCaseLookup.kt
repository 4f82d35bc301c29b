/*
 * Returns the Koin-resolved CheckForMissingMedplanConsentUseCase through a new resolver on every
 * call.
 */
package com.ibm.health.ega.ui

object CheckForMissingMedplanConsentUseCaseLookup : () -> Any {

    override fun invoke(): Any {
        return CheckForMissingMedplanConsentUseCaseResolver("").value
    }

}
