/*
 * Drives the hospital encounter detail screen for one entry id. Once a view is bound, it starts
 * two separate loads that do not wait on each other. The detail load fetches a ready-made
 * presentation, shows loading while it runs, and pushes every field into the view; if the entry is
 * not found, it closes the view. The other load fetches the raw encounter only to wire the medical
 * case button to a link bottom sheet. Both subscriptions are registered with disposeOnUnbind, and
 * the detail results reach the view through the nullable view property.
 */
package com.ibm.health.ega.ui.encounter.hospital

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfNotBlank
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentation
import com.ibm.health.ega.ui.encounter.hospital.usecase.GetEncounterHospitalDetailUseCase
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.EgaMedicalCase
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class EncounterHospitalDetailPresenter(
    private val entryId: String,
    private val getEncounterUseCase: GetEncounterUseCase,
    private val getEncounterDetailUseCase: GetEncounterHospitalDetailUseCase,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<EncounterHospitalDetailView>() {

    /**
     * The detail load starts first, but both streams run at the same time, so the button may get
     * its action before or after the fields are filled.
     */
    override fun afterBind(view: EncounterHospitalDetailView) {
        loadEncounterDetails()
        setMedicalCaseContainerButtonAction(view)
    }

    /**
     * Uses the bound view passed in rather than the nullable property. The button gets an action
     * only when medicalCaseContainer is an EgaMedicalCase, and errors are only logged, so on
     * failure the button simply does nothing.
     */
    private fun setMedicalCaseContainerButtonAction(view: EncounterHospitalDetailView) {
        getEncounterUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { encounter ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // Tapping shows no sheet when meta is null. Only the first additional
                        // department is used, and a missing department or organization name
                        // becomes an empty string.
                        encounter.meta?.let { meta ->
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    encounter.identifier,
                                    ObjectType.HOSPITAL_ENCOUNTER,
                                    meta,
                                    encounter.hospital?.additionalDepartment?.firstOrNull() ?: "",
                                    encounter.organization?.name ?: ""
                                )
                            )
                        }
                    }
                }
            ).disposeOnUnbind()
    }

    fun loadEncounterDetails() {
        // The medical case flag is passed so the use case knows whether medical case data is
        // wanted. The same flag is checked again below before tags are shown.
        getEncounterDetailUseCase.execute(
            entryId,
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)
        )
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = { runIfItemNotFoundOrLogAndShow(it) { view?.close() } },
                onSuccess = { encounter: EncounterHospitalDetailPresentation ->
                    view?.setDetailViewHeaderInfo(
                        view?.getString(R.string.ega_datarequest_hospital_claim) ?: "",
                        encounter.subtitle,
                        encounter.sourceResId,
                        encounter.sourceIsUpArrow
                    )
                    view?.setPeriod(buildPeriodText(encounter.periodStart, encounter.periodEnd))
                    view?.setPrincipleDiagnoses(encounter.principleDiagnosis)
                    view?.setSecondaryDiagnoses(encounter.secondaryDiagnosis)
                    view?.setOrganization(encounter.organization)
                    view?.setTotalCosts(encounter.totalCosts)
                    view?.setPatientNumber(encounter.patientNumber)
                    view?.setOtherDepartment(encounter.otherDepartment)
                    view?.setDismissingDepartment(encounter.dismissingDepartment)
                    view?.setType(encounter.type)
                    view?.setClaim(encounter.claim)
                    view?.setProcedure(encounter.procedure)
                    view?.setAddress(encounter.address)
                    view?.setAdmitSource(encounter.admitSource)
                    if (encounter.address != null || encounter.organization != null) {
                        // Both checks are null checks only, so a blank address or organization
                        // still shows the headline.
                        view?.showAddressHeadline()
                    } else {
                        view?.hideAddressHeadline()
                    }

                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // When the feature is off, the tag method is never called, so the view
                        // keeps whatever tag state it already had.
                        view?.showMedicalCaseTags(encounter.medicalCases)
                    }
                }
            ).disposeOnUnbind()
    }


    /**
     * Builds "start separator end" only when both dates are non-null and not blank; otherwise it
     * returns null. For example, a start of "01.03." with a null or blank end gives null, so a
     * stay with only a start date shows no period at all.
     */
    private fun buildPeriodText(startDate: String?, endDate: String?): String? {
        // A null start returns early.
        return if (startDate == null) {
            null
        } else {
            // A blank start gives null through takeIfNotBlank.
            startDate.takeIfNotBlank()?.let { start ->
                if (endDate != null) {
                    // The separator comes from a string resource, and single spaces are added on
                    // each side of it.
                    endDate.takeIfNotBlank()?.let { end ->
                        val separator = view?.getString(R.string.ega_hospital_periodofstay_separator)
                        "$start $separator $end"
                    }
                } else null
            }
        }
    }
}
