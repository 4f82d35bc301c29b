/*
 * Presents the practitioner-service consent: it passes its dependencies to the shared consent
 * presenter, sets the heading and description on each bind, and grants consent through the
 * activation use case. Results are reported through the base presenter's subjects and view.
 */
package com.ibm.health.ega.ui.datarequest.practitioner.consent

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.practitioner.usecase.ActivatePractitionerServiceUseCase

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class PractitionerServiceConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    store: EntityStore<ConsentEntity>,
    private val scheduler: SchedulerProvider,
    private val activatePractitionerServiceUseCase: ActivatePractitionerServiceUseCase
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    termsUseCase,
    scheduler
) {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        // Texts are set only after the base bind has run.
        setTexts(view)
    }

    private fun setTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_datarequest_doctor_agreement_header_title)
        view.setDescriptionParagraph(R.string.ega_datarequest_doctor_agreement_description)
    }

    override fun onConsentGiven() {
        // On failure the view shows a technical error and dismisses the sheet; on success loading
        // turns false and consent granted turns true. The subscription is disposed on unbind.
        activatePractitionerServiceUseCase.grantConsent()
                .applySchedulers(scheduler)
                .subscribeBy(onError = {
                    view?.showTechnicalErrorDialog(it)
                    view?.dismissBottomSheet()
                    Timber.e(it)
                }, onSuccess = {
                    loadingSubject.onNext(false)
                    isConsentGrantedSubject.onNext(true)
                }).disposeOnUnbind()
    }
}
