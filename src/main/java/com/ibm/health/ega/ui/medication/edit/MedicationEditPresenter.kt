/*
 * Loads one medication entry for editing when the view binds, and tells the view which edit screen
 * to show. afterBind builds a Single that fetches the item by the view's entryId and maps it into
 * a MedicationEntity in UPDATE state, then passes it to the store's loadOrInitialize. The entity
 * the store emits decides between the data-service and manual edit screens. On error it shows a
 * technical dialog and closes the sheet. Dismissing the sheet clears the store.
 */
package com.ibm.health.ega.ui.medication.edit

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MedicationEditPresenter(
    private val store: EntityStore<MedicationEntity>,
    private val mapper: EgaMedicationMapper,
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicationEditView>() {

    override fun afterBind(view: MedicationEditView) {
        // The Single is lazy, so nothing is fetched until the store chain subscribes to it.
        val medicationSingle = medicationInteractor.get(view.entryId)
            .toSingle()
            .map {
                val emptyMedicationEntity = MedicationEntity(medicationState = MedicationState.UPDATE)
                // A null unit, or text that matches none of the known unit strings, gives a null
                // position.
                val unitPosition = getUnitPositionFromString(it.quantity?.unit?.value)
                mapper.medicationItemToEntity(emptyMedicationEntity, it, unitPosition)
            }

        addDisposable(
            store.loadOrInitialize(medicationSingle)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view().apply {
                            showTechnicalErrorDialog(it)
                            // On failure the sheet closes with refreshRequested false, so no
                            // refresh is asked for.
                            dismissBottomSheet(refreshRequested = false)
                        }
                    },
                    onSuccess = { medicationEntity ->
                        if (medicationEntity.isFromDataService) {
                            view.showAbdaMedicationEdit()
                        } else {
                            view.showManuallyAddedMedicationEdit()
                        }
                    }
                )
        )
    }

    fun onBottomSheetDismissed() {
        // Clearing here keeps the edited entity from outliving the bottom sheet.
        clearStore()
    }

    private fun clearStore() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }
                )
        )
    }

    // Maps the unit text back to its position in the unit selection
    private fun getUnitPositionFromString(unit: String?): Int? = when (unit) {
        // Positions follow the selection order, not the resource suffix: text equal to value2
        // gives 0, and text equal to value0 gives 2.
        view().getString(R.string.ega_medication_unit_value2) -> 0
        view().getString(R.string.ega_medication_unit_value3) -> 1
        view().getString(R.string.ega_medication_unit_value0) -> 2
        else -> null
    }
}
