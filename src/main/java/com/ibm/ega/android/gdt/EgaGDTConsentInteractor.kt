package com.ibm.ega.android.gdt

import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Definition of interaction possibilities with the Consent Resource according to the GDT standard.
 * Allows a client to grant and revoke consent.
 */
interface EgaGDTConsentInteractor {

    /**
     * Grant the GDTConsent for the user that has currently logged in.
     */
    fun grantConsent(): Completable

    /**
     * Revoke the GdtConsent for a patient.
     */
    fun revokeConsent(): Completable

    /**
     * Get the [ConsentStatus] of the given profile.
     * @return a Single emitting the [ConsentStatus]
     */
    fun getConsent(): Single<ConsentStatus>
}
