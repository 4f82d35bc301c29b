/*
 * Presenter for the imported medication detail screen: binding starts two independent
 * subscriptions keyed by the same entryId, both run through the SchedulerProvider and both
 * disposed on unbind. One streams a prepared detail item and pushes each field into the view, also
 * showing medical case tags when that feature is active. The other loads the raw medication item
 * only to wire the medical case container button, which opens a link bottom sheet for this
 * dispense.
 */
package com.ibm.health.ega.ui.medication.detail.imported

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import com.ibm.health.ui.EgaMedicalCase
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * entryId identifies the entry for both use cases; the detail use case also receives the medical
 * case feature flag.
 */
class ImportedMedicationDetailPresenter(
    private val entryId: String,
    private val getMedicationUseCase: GetImportedMedicationUseCase,
    private val getMedicationDetailUseCase: GetImportedMedicationDetailUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImportedMedicationDetailView>() {

    /**
     * Runs once the view is bound, so the non-null view is handed to the button setup instead of
     * the nullable view property.
     */
    override fun afterBind(view: ImportedMedicationDetailView) {
        loadMedicationDetails()
        setMedicalCaseContainerButtonAction(view)
    }

    private fun setMedicalCaseContainerButtonAction(view: ImportedMedicationDetailView) {
        // The item is loaded once; on error it is only logged and no button action is set here.
        getMedicationUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { t -> Timber.e(t) },
                onSuccess = { medicationItem ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // Tapping does nothing when the item has no meta. A missing trade name
                        // becomes an empty string, while a missing prescriber name stays null.
                        medicationItem.meta?.let {
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    medicationItem.identifier,
                                    ObjectType.MEDICATION_DISPENSE,
                                    it,
                                    medicationItem.tradeName ?: "",
                                    medicationItem.prescriber?.name?.text
                                )
                            )
                        }
                    }
                })
            .disposeOnUnbind()
    }

    /**
     * Public so it can be called again to reload; each emitted detail item repopulates every
     * field, and loading is toggled around the stream.
     */
    fun loadMedicationDetails() {
        getMedicationDetailUseCase.execute(
            entryId,
            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
            .applySchedulers(scheduler)
            .toggleLoading {
                // The view may already be detached, so every view call here is null-safe.
                view?.toggleLoading(it)
            }
            .subscribeBy(
                onError = { throwable ->
                    runIfItemNotFoundOrLogAndShow(throwable) {
                        // The helper decides whether this close block runs for the error; other
                        // errors go through its logging and display path.
                        view?.close()
                    }
                },
                onNext = { detailViewItem ->
                    view?.setDetailViewHeaderInfo(
                        detailViewItem.title,
                        detailViewItem.subtitle,
                        detailViewItem.sourceResId,
                        detailViewItem.sourceIsUpArrow
                    )
                    view?.setPrescriptionInfo(
                        if (detailViewItem.isPrescriptionOnly) {
                            // Only prescription-only items get this label; all others get an empty
                            // string.
                            view?.getString(R.string.ega_medication_prescription_form_label)
                        } else {
                            ""
                        }
                    )
                    view?.setManufacturer(detailViewItem.manufacturer)
                    view?.setDosageForm(detailViewItem.dosageForm)
                    view?.setIngredients(detailViewItem.ingredients)
                    view?.setPznNumber(detailViewItem.pzn)
                    view?.setPackageSize(detailViewItem.packageSize)
                    view?.setQuantityValue(detailViewItem.quantity)
                    view?.setPharmacyInfo(detailViewItem.pharmacy)
                    view?.setNoteText(detailViewItem.note)
                    view?.setPurchaseDate(detailViewItem.whenHandedOver)
                    view?.setAuthoredInfo(detailViewItem.authoredOn)
                    view?.setPractitionerInfo(detailViewItem.practitioner)
                    view?.setPriceSummary(detailViewItem.costsInfoTitles, detailViewItem.costsInfoValues)
                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // The flag is read again at emission time, separately from the value
                        // passed to execute above.
                        view?.showMedicalCaseTags(detailViewItem.medicalCases)
                    }
                }
            )
            .disposeOnUnbind()
    }
}
