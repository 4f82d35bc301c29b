/*
 * Emits false when the KV consent is REVOKED, without querying GDT. Otherwise it emits whether the
 * GDT consent is GRANTED, so a KV status of UNKNOWN does not block a true result.
 */
package com.ibm.health.ega.ui.practitioner.usecase

import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.gdt.EgaGDTConsentInteractor
import com.ibm.ega.android.kvconnect.EgaKvConnectConsentInteractor

import io.reactivex.Single

class PractitionerServiceAllConsentGrantedUseCase(
    private val kvConnectConsentInteractor: EgaKvConnectConsentInteractor,
    private val gdtConsentInteractor: EgaGDTConsentInteractor
) {
    fun allConsentGranted(): Single<Boolean> {
        // Example: KV UNKNOWN with GDT GRANTED yields true.
        return kvConnectConsentInteractor.getConsent().flatMap { consent ->
            if (consent == ConsentStatus.REVOKED) Single.just(false)
            else gdtConsentInteractor.getConsent().map { gdtConsent ->
                gdtConsent == ConsentStatus.GRANTED
            }
        }
    }
}
