/*
 * Runs the dental encounter detail screen for one entry id. After a view is bound, it starts two
 * independent requests on the scheduler provider. One loads the detail data and passes each field
 * to the view. The other fetches the raw encounter only to set the action of the medical-case
 * container's button. The detail load also stores month, quarter and year in fields, so a later
 * cost click can pass them to the view; until that load succeeds they stay null, 0 and 0.
 */
package com.ibm.health.ega.ui.encounter.dental

import androidx.annotation.VisibleForTesting
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.dental.usecases.GetEncounterDentalDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.timeline.util.toTitle
import com.ibm.health.ui.EgaMedicalCase
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EncounterDentalDetailPresenter(
    private val entryId: String,
    private val getEncounterUseCase: GetEncounterUseCase,
    private val getEncounterDetailUseCase: GetEncounterDentalDetailUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<EncounterDentalDetailView>() {

    /**
     * Copied from the detail data on success, along with quarter and year. It is the only one of
     * the three that can be null, and it reaches displayCosts unchanged.
     */
    @VisibleForTesting
    var monthValue: Int? = null
    @VisibleForTesting
    var quarterValue: Int = 0
    @VisibleForTesting
    var yearValue: Int = 0

    /**
     * Neither call waits for the other, so the header and the button action can be set in either
     * order.
     */
    override fun afterBind(view: EncounterDentalDetailView) {
        loadEncounterDetails()
        setMedicalCaseContainerButtonAction(view)
    }

    private fun setMedicalCaseContainerButtonAction(view: EncounterDentalDetailView) {
        // If this fetch fails, the error is only logged and the button keeps whatever action it
        // had. If the container is not an EgaMedicalCase, the cast yields null and nothing is set.
        getEncounterUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onSuccess = { encounter ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // The button action does nothing when the encounter has no meta; otherwise
                        // that meta becomes the link's meta.
                        encounter.meta?.run {
                            // The title falls back to the tooth tab string when the practitioner's
                            // qualification text is missing. The subtitle becomes an empty string
                            // when the practitioner name is missing.
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    objectId = encounter.identifier,
                                    objectType = ObjectType.DENTAL_ENCOUNTER,
                                    meta = this,
                                    title = encounter.practitioner?.qualification?.code?.text
                                        ?: view.getString(R.string.ega_tab_tooth_title),
                                    subtitle = encounter.practitioner?.name?.text.orEmpty()
                                )
                            )
                        }
                    }
                }
            )
    }

    fun loadEncounterDetails() {
        // The medical-case flag is read here for the use case and read again before the tags are
        // shown. Both reads go through the same provider check.
        getEncounterDetailUseCase.execute(
            id = entryId,
            medicalCaseFeatureActive = EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
        ).applySchedulers(scheduler)
            .toggleLoading {
                // The view may be unbound by the time this runs, so every view call is null-safe.
                view?.toggleLoading(it)
            }
            .subscribeBy(
                onError = { throwable ->
                    runIfItemNotFoundOrLogAndShow(throwable) {
                        // The block is handed to runIfItemNotFoundOrLogAndShow, so closing happens
                        // only when that helper runs it.
                        view?.close()
                    }
                },
                onSuccess = { encounterData ->
                    yearValue = encounterData.yearValue
                    monthValue = encounterData.monthValue
                    quarterValue = encounterData.quarterValue
                    val defaultTitle = view?.getString(R.string.ega_tab_tooth_title).orEmpty()
                    val quarterTitle = view?.getString(R.string.ega_datarequest_doctor_visit_time_period_2)
                    view?.let { v ->
                        v.setDetailViewHeaderInfo(
                            title = encounterData.title ?: defaultTitle,
                            subtitle = encounterData.subtitle,
                            sourceResId = encounterData.sourceResId,
                            isUploadedData = encounterData.sourceIsUpArrow
                        )
                    }
                    view?.setTypeOfService(encounterData.typeOfService)
                    view?.setAdmissionDate(encounterData.admissionDate)
                    view?.setTreatmentList(encounterData.treatments)
                    view?.setPractitioner(encounterData.practitioner)
                    view?.setCosts(encounterData.hasCostInfo
                        .getNavigationTitle(encounterData.billablePeriod, quarterTitle))
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // Tags are pushed only while the medical-case feature is active.
                        view?.showMedicalCaseTags(encounterData.medicalCases)
                    }
                }
            )
    }

    /**
     * Returns null when no view is bound. If the detail load has not succeeded, it sends null, 0,
     * 0.
     */
    fun onCostsClicked() = view?.run {
        displayCosts(monthValue, quarterValue, yearValue)
    }

    // Cost title is only shown when cost information and a billable period exist
    private fun Boolean.getNavigationTitle(billablePeriod: Period?, quarterTitle: String?) =
        takeIf { this }?.run { billablePeriod?.toTitle(quarterTitle) }
}
