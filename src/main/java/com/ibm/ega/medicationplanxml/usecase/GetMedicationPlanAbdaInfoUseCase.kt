package com.ibm.ega.medicationplanxml.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

/**
 * Use case retrieving a medication plan and enriching its medications with the corresponding Abda medication info.
 */
class GetMedicationPlanAbdaInfoUseCase @Inject constructor(
    private val abdaMedicationInteractor: EgaAbdaMedicationInteractor,
    private val medicationAbdaConverter: MedicationAbdaConverter,
    private val getMedicationPlanUseCase: EgaGetMedicationPlanUseCase
) : EgaGetMedicationPlanAbdaInfoUseCase {

    /**
     * See [EgaGetMedicationPlanAbdaInfoUseCase].
     *
     * A [MedicationForMedicationPlan] without a PZN is kept as it is; if the Abda lookup fails, the error takes its place.
     */
    override fun getMedicationPlanWithAbdaInfo(compositionId: String): Single<MedicationplanCompositionMedications> {
        return getMedicationPlanUseCase.getCompositionAndMedications(compositionId)
            .flatMap { compositionMedications ->
                Single.just(compositionMedications)
                    .map { it.medications }
                    .toObservable()
                    .flatMapIterable { e -> e }
                    .flatMap {
                        val medication = it.getOrNull()
                        if (medication != null) {
                            // An empty PZN counts as missing, so the medication is returned
                            // unchanged without a lookup.
                            val pzn = medication.pzn?.nullIfEmpty()
                            if (pzn != null) {
                                // The lookup result is used only if its PZN equals this one
                                // ignoring leading zeros ("0123" matches "123"). Otherwise, or if
                                // the lookup returns nothing, the medication is kept unchanged. A
                                // match keeps the plan's identifier. A failed lookup becomes a Left
                                // in place of the medication, so it fails neither the other lookups
                                // nor the plan.
                                abdaMedicationInteractor.get(pzn)
                                    .filter { abdaMedication ->
                                        abdaMedication.pzn.removePZNPrefix() == pzn.removePZNPrefix()
                                    }
                                    .map { abdaMedication ->
                                        medicationAbdaConverter.to(abdaMedication)
                                            .copy(identifier = medication.identifier)
                                    }
                                    .map<Either<EgaError, MedicationForMedicationPlan>> { abdaMedication ->
                                        Either.right(abdaMedication)
                                    }
                                    .defaultIfEmpty(Either.right(medication))
                                    .onErrorResumeNext { error: Throwable ->
                                        Maybe.just(Either.Left(ErrorType.exception(error)))
                                    }
                                    .toObservable()
                            } else {
                                Observable.just(Either.right(medication))
                            }
                        } else { // in case of error, just return the error.
                            // Entries that already failed to load are passed on unchanged as Left.
                            Observable.just(it)
                        }
                    }
                    .toList()
                    .map { medications ->
                        compositionMedications.copy(medications = medications)
                    }
            }
    }

    /**
     * Removes all leading zeros from this string.
     */
    private fun String.removePZNPrefix(): String {
        var input = this
        // Strips every leading zero, e.g. "00123" becomes "123"; an all-zero string becomes empty.
        while (input.startsWith("0")) {
            input = input.removePrefix("0")
        }
        return input
    }
}
