package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Besides the consent calls, Exportable lets the Consent records themselves be exported, with
 * errors typed as EgaError.
 */
interface EgaProcedureConsentInteractor : Exportable<EgaError, Consent> {

    /**
     * Load if the user has granted consent to the sharing of their procedures data
     */
    fun getConsent(): Single<ConsentStatus>

    /**
     * Gives consent to share procedures data.
     */
    fun grantConsent(): Completable

    /**
     * Revokes consent to share procedures data.
     */
    fun revokeConsent(): Completable
}
