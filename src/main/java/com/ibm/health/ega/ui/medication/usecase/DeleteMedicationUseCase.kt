/*
 * Deletes one medication by id: it loads the item, deletes its timeline item first, then deletes
 * the medication, and finally passes that result to remove, whose item becomes the returned
 * Single's value.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.health.ega.ui.common.usecase.DeleteUseCase
import com.ibm.health.ega.ui.common.util.toTimelineItem

import io.reactivex.Single

class DeleteMedicationUseCase(
    private val medicationInteractor: Interactor<String, MedicationItem, EgaError>,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase
) : DeleteUseCase<MedicationItem> {

    /**
     * Because get yields a Maybe, an unknown id completes empty and flatMapSingle then fails the
     * Single with NoSuchElementException, so nothing is deleted.
     */
    override fun delete(identifier: String): Single<MedicationItem> =
        medicationInteractor.get(identifier)
            .flatMapSingle { medicationItem ->
                deleteTimelineItemUseCase.delete(medicationItem.toTimelineItem())
                    .flatMapSingle {
                        medicationInteractor.delete(medicationItem)
                            .flatMap { medicationInteractor.remove(it) }
                    }
            }

}
