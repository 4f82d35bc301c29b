/*
 * Presents the medication plan consent screen. It sets the heading and description when bound,
 * records consent through the consent interactor, and leaves the screen once
 * isConsentGrantedSubject emits true. oldConsent chooses how the screen is left. When it is true,
 * a grant dismisses the sheet without refresh and a dismissal requests a refresh; otherwise a
 * grant moves on to the next screen. Each subscription is tied to disposeOnUnbind.
 */
package com.ibm.health.ega.ui.medication.hints

import androidx.annotation.VisibleForTesting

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

import timber.log.Timber

class MedicationPlanConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal var oldConsent: Boolean,
    private val consentInteractor: EgaConsentInteractor,
    store: EntityStore<ConsentEntity>,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    termsUseCase,
    scheduler
) {

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        setTexts(view)
    }

    private fun setTexts(view: BaseConsentView) {
        view.setHeading(R.string.ega_medication_plan_service_agreement_headline)
        view.setDescriptionParagraph(R.string.ega_medication_plan_service_agreement_description)
    }

    /**
     * Only true emissions navigate, so a false value leaves the screen in place. Errors are logged
     * and do not trigger navigation.
     */
    override fun observeConsentState() {
        isConsentGrantedSubject.applySchedulers(scheduler).subscribeBy(
            onError = Timber::e,
            onNext = { if (it) goToNextScreen() }
        ).disposeOnUnbind()
    }

    private fun goToNextScreen() {
        if (oldConsent) {
            view?.dismissBottomSheetWithoutRefresh()
        } else {
            view?.goToNextScreen()
        }
    }

    /**
     * The loading flag is raised before the request and cleared on both error and completion. If
     * the view is unbound, null is passed as the consent text.
     */
    override fun onConsentGiven() {
        loadingSubject.onNext(true)
        consentInteractor
            .grantConsent(view?.unformattedConsentText(), ConsentType.MEDICATION_PLAN)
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
            ).disposeOnUnbind()
    }

    /**
     * For an old consent, the refresh is requested before the superclass handles the dismissal.
     */
    override fun onBottomSheetDismissed() {
        if (oldConsent) {
            view?.requestRefresh()
        }
        super.onBottomSheetDismissed()
    }
}
