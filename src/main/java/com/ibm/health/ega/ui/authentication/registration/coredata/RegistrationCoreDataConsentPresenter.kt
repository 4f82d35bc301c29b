/*
 * Drives the core data consent screen through the shared consent flow of BaseConsentPresenter, and
 * uses the delegated InsuranceChecker to choose the screen texts. Each bind fills in the heading
 * and the description. When the user consents, the presenter first stores the prerequisites as
 * fulfilled, and only then reports consent as granted.
 */
package com.ibm.health.ega.ui.authentication.registration.coredata

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.authentication.usecase.PrerequisitesFulfilledUseCase
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Presenter class for the core data consent.
 *
 */
class RegistrationCoreDataConsentPresenter constructor(
    userProfileInteractor: EgaUserProfileInteractor,
    store: EntityStore<ConsentEntity>,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceChecker,
    private val prerequisitesFulfilledUseCase: PrerequisitesFulfilledUseCase
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    termsUseCase,
    scheduler
),
    InsuranceChecker by insuranceCheckerDelegation {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)

        // Runs on every bind, so the texts are filled in again whenever a view is bound anew.
        setTexts()
    }

    /**
     * The consent is reported as granted only after the prerequisites are stored as fulfilled.
     * Loading is switched on first and switched off on completion or on error.
     */
    override fun onConsentGiven() {
        loadingSubject.onNext(true)

        // On error only the loading flag is cleared and isConsentGrantedSubject receives nothing,
        // so consent stays ungranted.
        disposeOnUnbind(
            prerequisitesFulfilledUseCase.setPrerequisitesFulfilled()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        loadingSubject.onNext(false)
                    },
                    onComplete = {
                        loadingSubject.onNext(false)
                        isConsentGrantedSubject.onNext(true)
                    }
                )
        )
    }

    private fun setTexts() {
        // view is nullable; with no bound view the text calls do nothing.
        view?.setHeading(R.string.ega_registration_core_data_service_agreement_headline)
        // getInsuranceAlternative comes from the delegated InsuranceChecker and picks either the
        // PKV or the GKV description resource.
        view?.setDescriptionParagraph(
            getInsuranceAlternative(
                R.string.ega_registration_core_data_service_agreement_description_PKV,
                R.string.ega_registration_core_data_service_agreement_description_GKV
            )
        )
    }
}
