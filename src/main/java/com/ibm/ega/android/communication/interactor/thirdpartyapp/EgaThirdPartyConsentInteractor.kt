package com.ibm.ega.android.communication.interactor.thirdpartyapp

import io.reactivex.Completable

/**
 * Outside consumer view. Holds none or refers to other interactors, offering additional consumer related functionality on top of the exposed models.
 *
 * A third-party consent interactor describes the interface for third party consents.
 */
interface EgaThirdPartyConsentInteractor {

    /**
     * Revokes the third-party consent.
     */
    fun revokeConsent(): Completable

}
