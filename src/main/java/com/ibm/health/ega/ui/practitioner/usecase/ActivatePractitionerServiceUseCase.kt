/*
 * Registers via kvConnectInteractor, then grants the GDT consent, emitting the registration id
 * only once both succeed.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor

import io.reactivex.Single

class ActivatePractitionerServiceUseCase(
    private val gdtConsentInteractor: EgaGDTConsentInteractor,
    private val kvConnectInteractor: EgaKvConnectInteractor
) {
    fun grantConsent(): Single<String> {
        // If registration fails, consent is never requested; if granting consent fails, the id is
        // dropped and the error is passed on.
        return kvConnectInteractor.register()
            .flatMap { id ->
                gdtConsentInteractor.grantConsent().toSingleDefault(id)
            }
    }
}
