/*
 * Switches off both practitioner services in order: it deregisters from kvConnectInteractor if
 * that consent is GRANTED, then revokes the GDT consent if it is GRANTED. A service that is
 * already REVOKED is skipped, and an UNKNOWN status on either side fails the whole Completable.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectInteractor

import io.reactivex.Completable

class DeactivatePractitionerServiceUseCase(
    private val kvConsentConnectInteractor: EgaKvConnectConsentInteractor,
    private val kvConnectInteractor: EgaKvConnectInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor
) {
    fun deactivateServices(): Completable {
        // The GDT step is subscribed only after the KV step completes, so a KV error such as
        // UNKNOWN leaves the GDT consent untouched.
        return kvConsentConnectInteractor.getConsent().flatMapCompletable { consent ->
            when (consent) {
                ConsentStatus.GRANTED -> kvConnectInteractor.deregister()
                ConsentStatus.REVOKED -> Completable.complete()
                ConsentStatus.UNKNOWN -> Completable.error(Throwable("Status is Unknown"))
            }
        }.concatWith(gdtConsentInteractor.getConsent().flatMapCompletable { consent ->
            when (consent) {
                ConsentStatus.GRANTED -> gdtConsentInteractor.revokeConsent()
                ConsentStatus.REVOKED -> Completable.complete()
                ConsentStatus.UNKNOWN -> Completable.error(Throwable("Status is Unknown"))
            }
        })
    }
}
