/*
 * Deletes a medication plan's composition after first loading it through the get use case. If that
 * load fails, no delete or remove call is made. The loaded composition goes through the
 * interactor's delete and then its remove. The resolved medications are dropped, and the result
 * pairs the removed composition with an empty list.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import io.reactivex.Single
import javax.inject.Inject

class RemoveMedicationPlanUseCase @Inject constructor(
    private val compositionInteractor: Interactor<in String, Composition, EgaError>,
    private val getCompositionAndMedications: EgaGetMedicationPlanUseCase
) : EgaRemoveMedicationPlanUseCase {
    override fun removeCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications> {
        return getCompositionAndMedications.getCompositionAndMedications(compositionId)
            .flatMap { compositionMedications ->
                Single.just(
                    compositionMedications.composition
                ).flatMap {
                    // Delete runs first, and its emitted composition is the input to remove.
                    compositionInteractor.delete(it)
                }.flatMap {
                    // The composition emitted here is the one placed in the returned result.
                    compositionInteractor.remove(it)
                }.map {
                    MedicationplanCompositionMedications(
                        it,
                        emptyList()
                    )
                }
            }
    }

}
