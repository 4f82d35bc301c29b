/*
 * Removes each composition returned by a composition refresh and emits each removal's result. The
 * refreshed list is flattened into an Observable, and removeCompositionAndMedications is called
 * with each composition's identifier. flatMapSingle merges the results, so they may arrive in a
 * different order from the list.
 */
package com.ibm.health.ega.ui.medication.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DeleteMedicationPlanUseCase(
    compositionInteractor: Interactor<in String, Composition, EgaError>,
    private val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase
) {

    private val compositionInteractor: Interactor<String, Composition, EgaError>

    init {
        // The unchecked cast drops the `in` projection so the interactor can be stored with the
        // plain String key type.
        @Suppress("UNCHECKED_CAST")
        this.compositionInteractor =
            compositionInteractor as Interactor<String, Composition, EgaError>
    }

    /**
     * The subject is optional, and with null no loading signal is sent from here.
     */
    fun execute(loadingStateSubject: PublishSubject<Boolean>? = null): Observable<MedicationplanCompositionMedications> {
        return compositionInteractor.refresh().map {
            it.sequence().map { composition -> composition }
        }
            .flattenAsObservable {
                // An empty list makes the stream complete without emitting, so false is pushed
                // here to end the loading state. When compositions exist, the subject is not
                // signalled by this method.
                if (it.isEmpty()) {
                    loadingStateSubject?.onNext(false)
                }
                it
            }
            .flatMapSingle { composition ->
                removeMedicationPlanUseCase.removeCompositionAndMedications(
                    composition.identifier
                )
            }
    }
}
