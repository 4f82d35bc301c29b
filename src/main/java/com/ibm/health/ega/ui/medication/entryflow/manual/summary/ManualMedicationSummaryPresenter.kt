/*
 * Presenter for a bottom sheet that edits a manually entered medication. The draft is held as a
 * MedicationEntity in an EntityStore. Binding loads the draft into the view, and each field
 * callback writes its change back through updateStore as a separate background subscription, with
 * errors only logged. onNext first reveals the optional fields; once they are visible it turns the
 * draft into a MedicationItem, uploads it and records it on the timeline. Dismissing the sheet
 * removes the draft from the store. Every subscription is registered with addDisposable.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.summary

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ManualMedicationSummaryPresenter(
        private val store: EntityStore<MedicationEntity>,
        private val interactor: Interactor<String, MedicationItem, EgaError>,
        private val egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
        private val egaMedicationMapper: EgaMedicationMapper,
        private val scheduler: SchedulerProvider
) : BasePresenter<ManualMedicationSummaryView>() {

    override fun afterBind(view: ManualMedicationSummaryView) {
        loadAndDisplayMedication()
    }

    /**
     * Reads the stored draft on the io scheduler and updates the view on main; if the store yields
     * nothing, onSuccess never runs and the view stays unchanged. The button state reads the name
     * back from the view after setMedication, so it reflects what was just shown.
     */
    private fun loadAndDisplayMedication() {
        addDisposable(
                store.load()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = { Timber.e(it) },
                                onSuccess = {
                                    view?.setMedication(it)
                                    if (shouldOptionalsBeShown(it)) view?.showOptionalFields()
                                    setBottomSheetButtonState(view?.medicationName)
                                }
                        )
        )
    }

    fun onDateSelected() {
        view?.navigateToDatePicker()
    }

    fun onMedicationNameChanged(medicationName: String) {
        setBottomSheetButtonState(medicationName)
        updateStore { this.copy(title = medicationName) }
    }

    fun onPrescriptionIsRequiredChanged() {
        updateStore { this.copy(prescriptionIsRequired = view?.prescriptionIsRequired) }
    }

    fun onManufacturerChanged() {
        updateStore { this.copy(manufacturer = view?.manufacturer) }
    }

    fun onDosageSelected() {
        view?.navigateToMedicationForm()
    }

    fun onIngredientsChanged() {
        updateStore { this.copy(ingredients = view?.ingredients) }
    }

    fun onPznChanged() {
        updateStore { this.copy(pharmaceuticalNumber = view?.pharmaceuticalNumber) }
    }

    /**
     * The three checks each re-read the view. Typing "5" with no unit selected sets the unit
     * position to G_POSITION (1) and stores ("5", view.unit); the third check can then see a
     * position set and write the same values again. A blank quantity clears both the unit and the
     * quantity.
     */
    fun onQuantityChanged() {
        if (view?.unitPosition == null && !view?.packageQuantity.isNullOrBlank()) {
            view?.unitPosition = G_POSITION
            updateUnit(view?.packageQuantity, view?.unit)
        }
        if (view?.packageQuantity.isNullOrBlank()) {
            onQuantityCleared()
        }
        if (view?.unitPosition != null && !view?.packageQuantity.isNullOrBlank()) {
            updateUnit(view?.packageQuantity, view?.unit)
        }
    }

    fun onQuantityCleared() {
        view?.unitPosition = null
        updateUnit(null, null)
    }

    /**
     * If the quantity is blank when a unit is picked, it becomes "0" and is stored first. A null
     * position (unit cleared) nulls the quantity. The final write always stores the current
     * quantity and unit together.
     */
    fun onUnitChanged(position: Int?) {
        if (view?.packageQuantity.isNullOrBlank()) {
            view?.packageQuantity = "0"
            updateUnit(view?.packageQuantity, view?.unit)
        }
        if (position == null) {
            view?.packageQuantity = null
        }
        updateUnit(view?.packageQuantity, view?.unit)
    }

    fun onNumberOfPackagesChanged(position: Int?) {
        // Null stays null; otherwise the selected position is stored directly as a Double, so
        // position 3 becomes 3.0.
        updateStore { this.copy(quantityOfPackages = position?.toDouble()) }
    }

    fun onPrescriberChanged(text: String? = null) {
        updateStore { this.copy(prescriber = text) }
    }

    fun onPharmacyChanged(text: String? = null) {
        updateStore { this.copy(pharmacy = text) }
    }

    fun onNoteChanged(text: String? = null) {
        updateStore { this.copy(note = text) }
    }

    /**
     * The first press only expands the sheet. With the optional fields visible, it saves, uploads
     * and records the medication in one chain and shows a loading state until it finishes.
     */
    fun onNext() {
        if (view?.areOptionalsVisible() == true) {
            addDisposable(
                    store.load()
                            .toSingle()
                            .flatMap { medication ->
                                if (medication.medicationState == MedicationState.CREATE)
                                    // In CREATE state a new item is created and saved with the
                                    // draft's values. Otherwise the existing item is fetched by
                                    // medicationId, which is asserted non-null, and the draft is
                                    // mapped onto it without saving locally first.
                                    interactor.create()
                                            .flatMap { interactor.save(egaMedicationMapper.entityToMedicationItem(medication, it)) }
                                else
                                    interactor
                                            .get(medication.medicationId!!)
                                            .flatMapSingle { Single.just(egaMedicationMapper.entityToMedicationItem(medication, it)) }
                            }
                            .flatMap {
                                // The uploaded item is also saved as a timeline item, and the
                                // uploaded medication, not the timeline result, is passed
                                // downstream.
                                interactor.upload(it).flatMap { uploadMedication ->
                                    egaPaginatingTimelineInteractor.save(uploadMedication.toTimelineItem())
                                            .map { uploadMedication }
                                }
                            }
                            .flatMap {
                                // An upload can succeed at the stream level but carry an error
                                // server flag; this turns that flag into a stream error, so the
                                // error dialog is shown instead of navigation.
                                if (it.serverFlag.isError()) Single.error(it.serverFlag.error()?.reason)
                                else Single.just(it)
                            }
                            .subscribeOn(scheduler.io)
                            .observeOn(scheduler.main)
                            .doOnSubscribe { view?.toggleLoading(true) }
                            .subscribeBy(
                                    onError = {
                                        Timber.e(it)
                                        view?.toggleLoading(false)
                                        view?.showTechnicalErrorDialog(it)
                                    },
                                    onSuccess = {
                                        view?.toggleLoading(false)
                                        view?.dismissBottomSheet(true)
                                        view?.navigateToMedicationTab()
                                    }
                            )
            )
        } else {
            view?.showOptionalFields()
        }
    }

    private fun setBottomSheetButtonState(medicationName: String?) {
        // A null or blank name switches the button to cancel; any other name switches it to OK.
        if (medicationName.isNullOrBlank()) view?.setFabCancel() else view?.setFabOk()
    }

    private fun shouldOptionalsBeShown(medication: MedicationEntity): Boolean {
        // True in UPDATE state or when any optional field already holds a value, so a draft with
        // optional data opens with those fields expanded. Empty strings count as unset here.
        return if (medication.medicationState == MedicationState.UPDATE || medication.prescriptionIsRequired != null || !medication.manufacturer.isNullOrEmpty()
                || !medication.dosageForm?.text.isNullOrEmpty() || !medication.pharmaceuticalNumber.isNullOrEmpty() || !medication.ingredients.isNullOrEmpty()
                || medication.unitPosition != null || medication.packageQuantity != null || !medication.prescriber.isNullOrEmpty()
                || !medication.pharmacy.isNullOrEmpty() || !medication.note.isNullOrEmpty() || medication.quantityOfPackages != null
        ) true else false
    }

    /**
     * Removes the draft; a failure is only logged, and the stored entity then remains.
     */
    private fun clearStore() {
        addDisposable(
                store.remove()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(onError = { Timber.e(it) })
        )
    }

    /**
     * Applies the modifier to the stored entity. Each call starts its own subscription, and errors
     * are logged but not shown to the user.
     */
    private fun updateStore(modifier: MedicationEntity.() -> MedicationEntity) {
        addDisposable(
                store.update(modifier)
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(onError = { Timber.e(it) })
        )
    }

    /**
     * The stored unitPosition is derived from the unit text rather than taken from the view's
     * position, so the text and position stay consistent.
     */
    private fun updateUnit(quantity: String?, unit: String?) {
        updateStore {
            this.copy(
                    packageQuantity = quantity,
                    unit = unit,
                    unitPosition = getUnitPositionFromString(unit)
            )
        }
    }

    /**
     * Stores an empty MedicationForm instead of null. Unlike updateStore, this runs on the compute
     * scheduler and shows a failure in the error dialog.
     */
    fun onDosageFormCleared() {
        addDisposable(
                store.update { it.copy(dosageForm = MedicationForm(emptyList(), "")) }
                        .observeOn(scheduler.main)
                        .subscribeOn(scheduler.compute)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                    view?.showTechnicalErrorDialog(it)
                                }
                        )
        )
    }

    /**
     * Matches the unit text against the localized unit strings to get its list position; any
     * unmatched text yields null.
     */
    private fun getUnitPositionFromString(unit: String?): Int? {
        return when (unit) {
            view?.getString(R.string.ega_medication_unit_value1) -> MG_POSITION
            view?.getString(R.string.ega_medication_unit_value2) -> G_POSITION
            view?.getString(R.string.ega_medication_unit_value3) -> ML_POSITION
            view?.getString(R.string.ega_medication_unit_value0) -> STUCK_POSITION
            else -> null
        }
    }

    fun onBottomSheetDismissed() {
        // Closing the sheet discards the draft, so reopening starts from an empty store.
        clearStore()
    }

    companion object {
        // positions of the units in the unit list
        private const val MG_POSITION = 0
        /**
         * G_POSITION is also the default unit that onQuantityChanged selects when a quantity is
         * entered without a unit.
         */
        private const val G_POSITION = 1
        private const val ML_POSITION = 2
        private const val STUCK_POSITION = 3
    }
}
