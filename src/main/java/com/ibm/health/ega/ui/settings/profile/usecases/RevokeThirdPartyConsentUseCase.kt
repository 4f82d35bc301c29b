/*
 * Exposes revoking third-party app consent as a Completable, delegating directly to the consent
 * interactor.
 */
package com.ibm.health.ega.ui.settings.profile.usecases

import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor
import io.reactivex.Completable

class RevokeThirdPartyConsentUseCase(
    private val interactor: EgaThirdPartyConsentInteractor
) {

    fun execute(): Completable {
        return interactor.revokeConsent()
    }
}
