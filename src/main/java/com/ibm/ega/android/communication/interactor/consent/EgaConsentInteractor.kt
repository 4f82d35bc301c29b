package com.ibm.ega.android.communication.interactor.consent

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Outside consumer view. Holds none or refers to other interactors, offering additional consumer related functionality on top of the exposed models.
 *
 * A consent interactor describes the interface for accessing consent data.
 */
interface EgaConsentInteractor: Exportable<EgaError, Any> {

    /**
     * Retrieves the [ConsentStatus] for the [ConsentType]
     *
     * @param consentType The [ConsentType]
     */
    fun getConsent(consentType: ConsentType): Single<ConsentStatus>

    /**
     * Grants a consent and adds it.
     *
     * @param consentText The text to display while asking for the consent.
     * @param consentType The type to define the consent.
     */
    fun grantConsent(consentText: String?, consentType: ConsentType): Completable

    /**
     * Revokes a consent with the [ConsentType]
     *
     * @param consentType The type to define the consent.
     */
    fun revokeConsent(consentType: ConsentType): Completable

    /**
     * Lists all existing consents for the user.
     */
    fun list(): Single<List<Consent>>

}
