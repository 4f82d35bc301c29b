/*
 * Emits true as soon as the KV consent is GRANTED, without querying GDT. Otherwise it emits
 * whether the GDT consent is GRANTED, so UNKNOWN counts as not granted on either side.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor

import io.reactivex.Single

class PractitionerServiceConsentGrantedUseCase(
    private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor
) {
    fun isAtLeastOneConsentGranted(): Single<Boolean> {
        // Example: KV REVOKED with GDT UNKNOWN yields false.
        return kvConnectConsentInteractor.getConsent().flatMap { consent ->
            if (consent == ConsentStatus.GRANTED) Single.just(true)
            else gdtConsentInteractor.getConsent().map { gdtConsent ->
                gdtConsent == ConsentStatus.GRANTED
            }
        }
    }
}
