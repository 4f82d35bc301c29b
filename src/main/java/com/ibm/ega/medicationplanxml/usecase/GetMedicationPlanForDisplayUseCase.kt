/*
 * Loads a composition with its medications and turns both into a MedicationPlan for display,
 * failing rather than showing a partial plan when a medication could not be retrieved.
 */
package com.ibm.ega.medicationplanxml.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter
import com.ibm.ega.medicationplanxml.models.item.MedicationPlan
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanForDisplayUseCaseException
import io.reactivex.Single
import javax.inject.Inject

class GetMedicationPlanForDisplayUseCase @Inject constructor(
    private val converter: CompositionMedicationPlanConverter,
    private val getMedicationPlanUseCase: EgaGetMedicationPlanUseCase
) : EgaGetMedicationPlanForDisplayUseCase {

    override fun getMedicationPlanForDisplay(compositionId: String): Single<MedicationPlan> {
        return getMedicationPlanUseCase.getCompositionAndMedications(compositionId).map {
            // An error handed to this callback is rethrown wrapped in
            // MedicationRetrievalException; RxJava's map turns that throw into an error of the
            // returned Single.
            val medicationsSequence = it.medications.sequence { error ->
                throw GetMedicationPlanForDisplayUseCaseException.MedicationRetrievalException(error.asException())
            }
            // The converter takes the composition and the sequenced medications together as one
            // Pair.
            converter.to(Pair(it.composition, medicationsSequence))
        }
    }
}
