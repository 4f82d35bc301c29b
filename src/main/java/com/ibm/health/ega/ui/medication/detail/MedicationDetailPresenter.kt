/*
 * Drives the medication detail screen for one entry. Once a view is bound, it streams a display
 * model into the view's setters and wires the medical-case button to open a link bottom sheet.
 * Edit, delete and back actions share an EntityStore of MedicationEntity: edit seeds it with the
 * item mapped into UPDATE state, while delete and back clear it. Every subscription is tied to the
 * bind lifetime through disposeOnUnbind and runs on the provided schedulers.
 */
package com.ibm.health.ega.ui.medication.detail

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.asItemNotFound
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationDetailPresentationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.dialog.EgaDialog

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Only the entry id is kept, so each load, edit and delete fetches the medication again from that
 * id.
 */
class MedicationDetailPresenter(
    private val entryId: String,
    private val medicationMapper: EgaMedicationMapper,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val getMedicationUseCase: GetMedicationUseCase,
    private val deleteMedicationUseCase: DeleteMedicationUseCase,
    private val getMedicationDetailPresentationUseCase: GetMedicationDetailPresentationUseCase,
    private val store: EntityStore<MedicationEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationDetailView>() {

    /**
     * Starts the detail stream before wiring the button. The two requests run independently, and
     * each fetches the medication by entryId.
     */
    override fun afterBind(view: MedicationDetailView) {
        loadMedicationDetails()
        setMedicalCaseContainerButtonAction(view)
    }


    private fun setMedicalCaseContainerButtonAction(view: MedicationDetailView) {
        // The fetched medication is captured in the click lambda, so taps use the data from bind
        // time, not later updates. Nothing is wired when the container is not an EgaMedicalCase or
        // the fetch fails.
        getMedicationUseCase.get(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(onError = { Timber.e(it) },
                onSuccess = { medication ->
                    (view.medicalCaseContainer as? EgaMedicalCase)
                        ?.setButtonAction {
                            // Without meta a tap does nothing. A missing trade name becomes an
                            // empty string, while the prescriber name may stay null.
                            medication.meta?.let {
                                view.showMedicalCaseLinkBottomSheet(
                                    MedicalCaseEntryLink(medication.identifier,
                                        ObjectType.MEDICATION_DISPENSE,
                                        it,
                                        medication.tradeName ?: "",
                                        medication.prescriber?.name?.text))
                            }
                        }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * The medical-case flag is read once for the request and again on each emission, where it
     * decides whether tags are shown.
     */
    fun loadMedicationDetails() {
        getMedicationDetailPresentationUseCase.execute(entryId, EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = {
                    if (it.asItemNotFound() != null) {
                        // For a not-found error with a bound view, the screen just closes. With no
                        // view, the safe call yields null, so the elvis falls through to logging
                        // and showing the error.
                        view?.close() ?: logAndShowError(it)
                    } else {
                        logAndShowError(it)
                    }
                },
                onNext = {
                    view?.setDetailViewHeaderInfo(
                        it.title,
                        it.subtitle,
                        it.sourceResId,
                        it.sourceIsUpArrow
                    )
                    view?.setPrescriptionInfo(if (it.isPrescriptionOnly) view?.getString(R.string.ega_medication_prescription_form_label) else "")
                    view?.setManufacturer(it.manufacturer)
                    view?.setDosageForm(it.dosageForm)
                    view?.setIngredients(it.ingredients)
                    view?.setPznNumber(it.pzn)
                    view?.setPackageSize(it.packageSize)
                    view?.setQuantityValue(it.quantity)
                    view?.setPharmacyInfo(it.pharmacy)
                    view?.setNoteText(it.note)
                    view?.setPurchaseDate(it.whenHandedOver)

                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        view?.showMedicalCaseTags(it.medicalCases)
                    }
                }).disposeOnUnbind()
    }


    /**
     * Loads the raw item and maps it onto a fresh UPDATE entity together with the spinner position
     * of its quantity unit. The result is handed to store.loadOrInitialize, and edit mode opens
     * with the resulting medicationId, or an empty string when it has none.
     */
    fun onEditAction() {
        store.loadOrInitialize(medicationInteractor.get(entryId).toSingle()
            .map { medicationItem ->
                medicationMapper.medicationItemToEntity(
                    MedicationEntity(medicationState = MedicationState.UPDATE),
                    medicationItem,
                    getUnitPositionFromString(medicationItem.quantity?.unit?.value)
                )
            })
            .toObservable()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onNext = {
                    view?.showMedicationEditMode(it.medicationId ?: "")
                }
            ).disposeOnUnbind()
    }

    /**
     * Returns the view's showDialog result, or null when no view is bound. Deletion only starts
     * from the dialog's positive action.
     */
    fun onDeleteAction() = view?.showDialog(
        EgaDialog.Delete(
            positiveAction = { onDeleteConfirmed() }
        )
    )

    @VisibleForTesting
    fun onDeleteConfirmed() {
        // After a successful delete, the store is cleared in a separate subscription whose errors
        // are only logged. The screen closes on the delete result alone, whatever happens to that
        // clearing.
        deleteMedicationUseCase.delete(entryId)
            .doAfterSuccess { medicationItem ->
                store.remove().applySchedulers(scheduler).subscribeBy(onError = { Timber.e(it) })
                    .disposeOnUnbind()
            }
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.close() }
            ).disposeOnUnbind()
    }


    /**
     * The view closes whether removing the store completes or fails, so a failed clear never keeps
     * the user on this screen.
     */
    fun onBackButtonClicked() {
        store.remove().applySchedulers(scheduler)
            .subscribeBy(
                onError = {
                    view?.close()
                    Timber.e(it)
                },
                onComplete = { view?.close() }
            ).disposeOnUnbind()
    }

    /**
     * Maps a quantity unit string to its position in the unit spinner.
     */
    private fun getUnitPositionFromString(unit: String?): Int? {
        // Compares the unit with localized strings from the view: value2 gives 0, value3 gives 1,
        // value0 gives 2, and anything else stays null. With no bound view every branch compares
        // against null, so a null unit then yields 0.
        var position: Int? = null
        when (unit) {
            view?.getString(R.string.ega_medication_unit_value2) -> position = 0
            view?.getString(R.string.ega_medication_unit_value3) -> position = 1
            view?.getString(R.string.ega_medication_unit_value0) -> position = 2
        }
        return position
    }
}
