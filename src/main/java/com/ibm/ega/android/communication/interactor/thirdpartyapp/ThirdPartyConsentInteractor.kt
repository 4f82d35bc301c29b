package com.ibm.ega.android.communication.interactor.thirdpartyapp

import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository
import io.reactivex.Completable

/**
 * An [EgaThirdPartyConsentInteractor] consumes the data layer and offers a third-party consent interface.
 *
 * @param repository Is a consumer of the data layer and responsible for revoking the third-party consent.
 */
class ThirdPartyConsentInteractor(
    private val repository: ThirdPartyConsentRepository
) : EgaThirdPartyConsentInteractor {

    /**
     * See interface
     */
    override fun revokeConsent(): Completable = repository.revokeConsent()

}
