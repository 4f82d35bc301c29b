/*
 * Presenter for the medication plan consent screen. On bind it sets the heading and description.
 * When the user consents, it grants a MEDICATION_PLAN consent with the view's concatenated text
 * and then parses the XML string. loadingSubject is true while that runs and false on either
 * outcome. isConsentGrantedSubject receives true on success and also when the user dismisses the
 * parser error dialog. medicationPlanXmlData must be assigned before onConsentGiven, or reading
 * the lateinit property throws.
 */
package com.ibm.health.ega.ui.medication.hints

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.profile.EgaLoadOrStoreTermsUseCase
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParserException
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.hints.BaseConsentPresenter
import com.ibm.health.ega.ui.common.hints.BaseConsentView
import com.ibm.health.ega.ui.common.hints.ConsentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EpaMedicationPlanConsentPresenter(
    userProfileInteractor: EgaUserProfileInteractor,
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE) internal var oldConsent: Boolean,
    private val consentInteractor: EgaConsentInteractor,
    store: EntityStore<ConsentEntity>,
    private val egaMedicationPlanXMLUseCase: EgaMedicationPlanXMLUseCase,
    termsUseCase: EgaLoadOrStoreTermsUseCase,
    private val scheduler: SchedulerProvider
) : BaseConsentPresenter<BaseConsentView>(
    userProfileInteractor,
    store,
    termsUseCase,
    scheduler
) {

    /**
     * Set by the fragment in onViewCreated; parse receives it as a one-element list.
     */
    lateinit var medicationPlanXmlData: String

    override fun afterBind(view: BaseConsentView) {
        super.afterBind(view)
        // Texts are pushed only after the base class has finished its own binding.
        setTexts(view)
    }

    private fun setTexts(view: BaseConsentView) {
        with(view) {
            setHeading(R.string.ega_medication_plan_service_agreement_headline)
            setDescriptionParagraph(R.string.ega_medication_plan_service_agreement_description)
        }
    }

    override fun onConsentGiven() {
        loadingSubject.onNext(true)

        // toSingle converts the completed grant into a Single, so parsing starts only after the
        // grant succeeds. ignoreElement then discards the parse result, so onComplete means both
        // steps finished. With no view attached, consentText is null.
        addDisposable(
            consentInteractor.grantConsent(
                consentText = view?.unformattedConsentText()
                , consentType = ConsentType.MEDICATION_PLAN
            )
                .toSingle { }
                .flatMap { egaMedicationPlanXMLUseCase.parse(listOf(medicationPlanXmlData)) }
                .ignoreElement()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        with(it) {
                            loadingSubject.onNext(false)
                            Timber.e(it)
                            // Only parser exceptions show a dialog; any other error is just logged
                            // after loading is cleared. A parser exception means the grant already
                            // completed, which is why the dialog's negative action still emits
                            // granted.
                            when (it) {
                                is MedicationPlanXMLParserException -> {
                                    view?.apply {
                                        showDialog(
                                            EgaDialog.Message(
                                            messageRes = R.string.ega_medication_plan_error_epa_mp_not_found,
                                            negativeAction = { isConsentGrantedSubject.onNext(true) }))
                                    }
                                }
                            }
                        }
                    },
                    onComplete = {
                        with(isConsentGrantedSubject) {
                            // Loading is switched off before true is emitted on the granted
                            // subject.
                            loadingSubject.onNext(false)
                            onNext(true)
                        } }
                )
        )
    }

    override fun onBottomSheetDismissed() {
        // The refresh request goes out before the base dismissal handling runs.
        if (oldConsent)
            view?.requestRefresh()
        super.onBottomSheetDismissed()
    }
}
