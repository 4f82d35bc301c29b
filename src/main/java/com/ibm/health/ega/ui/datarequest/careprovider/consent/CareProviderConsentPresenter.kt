/*
 * Drives the care-provider consent screen on top of the shared consent presenter. On bind it sets
 * the heading. When the user consents, it reads the consent text back from the view and grants it
 * as CARE_PROVIDER consent through the interactor. The shared loading and consent-granted subjects
 * then report the outcome, which the base class and view react to.
 */
package com.ibm.health.ega.ui.datarequest.careprovider.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

class CareProviderConsentPresenter(
        store: EntityStore<ConsentEntity>,
        userProfileInteractor: EgaUserProfileInteractor,
        termsUseCase: EgaLoadOrStoreTermsUseCase,
        private val scheduler: SchedulerProvider,
        private val consentInteractor: EgaConsentInteractor
) : BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, termsUseCase, scheduler) {

    /**
     * The base binding runs first, and its result is returned unchanged once the heading has been
     * set.
     */
    override fun afterBind(view: BaseConsentView) =
            super.afterBind(view).also {
                setTexts()
            }

    private fun setTexts() {
        view?.setHeading(R.string.ega_datarequest_hospital_letter_service_agreement_headline)
    }

    override fun onConsentGiven() {
        // If there is no bound view or the text is null, no request is made and loading is not
        // reset.
        view?.unformattedConsentText()?.let {
            // On error the failure is logged and shown and loading is reset; consent is not marked
            // as granted. The subscription is disposed on unbind, which drops a late result.
            consentInteractor
                    .grantConsent(it, ConsentType.CARE_PROVIDER)
                    .applySchedulers(scheduler)
                    .subscribeBy(onError = {
                        logAndShowError(it)
                        loadingSubject.onNext(false)
                    }, onComplete = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    })
                    .disposeOnUnbind()
        }
    }
}
