/*
 * Loads the detail data for one ambulant encounter and pushes each formatted field into an
 * EncounterAmbulantView. When the view is bound, two independent requests start: one fills the
 * screen, and one fetches the raw encounter to wire the medical-case button. Both subscriptions
 * are disposed on unbind. The quarter and year from a successful detail load are kept in fields
 * and later passed to the cost and diagnosis navigation.
 */
package com.ibm.health.ega.ui.encounter.ambulant

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.ambulant.usecase.GetEncounterAmbulantDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.timeline.util.toTitle
import com.ibm.health.ui.EgaMedicalCase
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EncounterAmbulantDetailPresenter(
    private val entryId: String,
    private val getEncounterUseCase: GetEncounterUseCase,
    private val getEncounterDetailUseCase: GetEncounterAmbulantDetailUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterAmbulantView>() {

    /**
     * Set only by a successful detail load. Until then, onCostsClicked and onDiagnosesClicked pass
     * 0 for both quarter and year.
     */
    private var yearValue = 0
    private var quarterValue = 0

    override fun afterBind(view: EncounterAmbulantView) {
        loadEncounterDetails()
        setMedicalCaseContainerButtonAction(view)
    }

    private fun setMedicalCaseContainerButtonAction(view: EncounterAmbulantView) {
        // Separate from the detail load. An error is only logged, which leaves the button without
        // an action. The action is set only when the container actually is an EgaMedicalCase.
        getEncounterUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { encounter ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // If the encounter has no meta, tapping the button does nothing. The
                        // qualification text falls back to an empty string, while the practitioner
                        // name may stay null.
                        encounter.meta?.let { meta ->
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    encounter.identifier,
                                    ObjectType.AMBULANT_ENCOUNTER,
                                    meta,
                                    encounter.practitioner?.qualification?.code?.text.orEmpty(),
                                    encounter.practitioner?.name?.text
                                )
                            )
                        }
                    }
                }
            ).disposeOnUnbind()
    }

    fun loadEncounterDetails() {
        // The MEDICAL_CASE flag is read here and again on success. If the flag changes in between,
        // tags may be requested but not shown, or the other way round.
        getEncounterDetailUseCase.execute(
            entryId,
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
        )
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = {
                    runIfItemNotFoundOrLogAndShow(it) {
                        // Closing the screen is the block handed to runIfItemNotFoundOrLogAndShow.
                        // Any other handling of the error is left to that helper.
                        view?.close()
                    }
                },
                onSuccess = { presentation ->
                    yearValue = presentation.yearValue
                    quarterValue = presentation.quarterValue

                    val quarterTitle =
                        view?.getString(R.string.ega_datarequest_doctor_visit_time_period_2)

                    view?.setDetailViewHeaderInfo(
                        presentation.title,
                        presentation.subtitle,
                        presentation.sourceResId,
                        presentation.sourceIsUpArrow
                    )
                    view?.setTypeOfService(presentation.typeOfService)
                    view?.setAdmissionDate(presentation.admissionDate)
                    view?.setFreeOrderPositions(presentation.freeOrderPositions)
                    view?.setPractitioner(presentation.practitioner)
                    view?.setDiagnoses(
                        getNavigationTitle(
                            presentation.hasDiagnosesInfo,
                            presentation.billablePeriod,
                            quarterTitle
                        )
                    )
                    view?.setCosts(
                        getNavigationTitle(
                            presentation.hasCostInfo,
                            presentation.billablePeriod,
                            quarterTitle
                        )
                    )
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Tags are shown only if the feature is still active when the result
                        // arrives.
                        view?.showMedicalCaseTags(presentation.medicalCases)
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Uses the stored quarter and year, so the values reflect the most recent successful load.
     */
    fun onCostsClicked() = view?.displayCosts(quarterValue, yearValue)

    fun onDiagnosesClicked() = view?.displayDiagnoses(quarterValue, yearValue)

    // Title for the navigation entry, or null when there is nothing to navigate to.
    private fun getNavigationTitle(
        hasInformation: Boolean,
        billablePeriod: Period?,
        quarterTitle: String?
    ): String? =
        when {
            // Both conditions are needed. For example, hasInformation true with a null
            // billablePeriod returns null, so the view gets no navigation title for that entry.
            hasInformation && billablePeriod != null -> billablePeriod.toTitle(quarterTitle)
            else -> null
        }
}
