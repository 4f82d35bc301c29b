/*
 * Drives the immunization consent screen on top of the shared consent presenter, adding only the
 * texts and the grant call for immunization. When a view binds, the base binding runs first and
 * then the heading and paragraphs are set, with several of them picked between a PKV and a GKV
 * string resource. When consent is executed, the grant request's outcome is pushed into the
 * inherited loading and consent-granted subjects, and the view reads from those subjects.
 * Insurance-dependent choices go through the delegated insurance checker.
 */
package com.ibm.health.ega.ui.immunization.hints

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ImmunizationConsentPresenter(
    store: EntityStore<ConsentEntity>,
    userProfileInteractor: EgaUserProfileInteractor,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val insuranceChecker: InsuranceChecker,
    private val consentInteractor: EgaImmunizationConsentInteractor,
    private val scheduler: SchedulerProvider
) :
    BaseConsentPresenter<BaseConsentView>(userProfileInteractor, store, termsUseCase, scheduler),
    InsuranceChecker by insuranceChecker {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        setTexts(view)
    }

    private fun setTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_immunization_service_agreement_title)
        view.setDescriptionParagraph(
            getInsuranceAlternative(
                R.string.ega_immunization_service_agreement_description_PKV,
                R.string.ega_immunization_service_agreement_description_GKV
            )
        )
        // Only when the core-data feature is activated does the data-exchange text depend on
        // insurance. Otherwise one manual-exchange text is shown for every user.
        if (EgaFeatureConfigProvider.checkIfActivated(EgaDataPool.CORE_DATA_DP)) {
            view.setDataExchangeParagraph(
                getInsuranceAlternative(
                    R.string.ega_immunization_service_agreement_data_exchange_auto_PKV,
                    R.string.ega_immunization_service_agreement_data_exchange_auto_GKV
                )
            )
        } else {
            view.setDataExchangeParagraph(R.string.ega_immunization_service_agreement_data_exchange_manu)
        }
    }


    /**
     * The only step this presenter adds once consent is given is the inherited age and gender
     * update.
     */
    override fun onConsentGiven() {
        updateAgeAndGender()
    }


    /**
     * The loading flag is cleared on both outcomes, so the view never stays in a loading state
     * after the request ends.
     */
    override fun executeConsent() {
        // Completion clears the loading flag and reports the grant. An error is logged, clears the
        // loading flag and reports that consent was not granted.
        val disposable = consentInteractor.grantConsent()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(false)
                },
                onComplete = {
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(true)
                }
            )
        // The subscription is passed to disposeOnUnbind, which ties it to the view binding rather
        // than leaving it to run on its own.
        disposable.disposeOnUnbind()
    }
}
