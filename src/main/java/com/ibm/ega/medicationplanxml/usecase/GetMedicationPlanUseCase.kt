/*
 * Loads a composition by id and pairs it with the medications its contained medication statements
 * refer to. The composition lookup is turned into a Single that fails when nothing is found. Its
 * contained resources are then filtered to MedicationStatement. Each medication reference is
 * resolved through the reference extension below, and the results are collected into one list. A
 * failed medication lookup does not fail the Single: it appears as a Left entry in that list.
 */
package com.ibm.ega.medicationplanxml.usecase

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.toEither
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.medicationplanxml.models.item.MedicationplanCompositionMedications
import com.ibm.ega.medicationplanxml.usecase.exceptions.GetMedicationPlanUseCaseException
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject

class GetMedicationPlanUseCase @Inject constructor(
    private val medicationInteractor: Interactor<in String, MedicationForMedicationPlan, EgaError>,
    private val compositionInteractor: Interactor<in String, Composition, EgaError>
) : EgaGetMedicationPlanUseCase {
    /**
     * With two MedicationStatements and one other resource in contained, the list holds two Either
     * entries. An empty contained list still emits, with an empty medications list. Only a missing
     * composition ends in an error.
     */
    override fun getCompositionAndMedications(compositionId: String): Single<MedicationplanCompositionMedications> {
        return compositionInteractor.get(compositionId).toSingleOrError(
            GetMedicationPlanUseCaseException.CompositionNotFoundException(
                compositionId
            )
        ).flatMap { composition ->
            Single.just(composition.contained)
                .map { it.filterIsInstance<MedicationStatement>() }
                .toObservable()
                .flatMapIterable { it }
                .map { it.medicationReference }
                .flatMap { it.toMedicationForMedicationPlan() }
                .toList()
                .map {
                    // The list carries both Right medications and Left errors, so callers must
                    // check each entry.
                    MedicationplanCompositionMedications(
                        composition,
                        it
                    )
                }
        }
    }

    /**
     * Emits exactly one Either per reference. A null id short-circuits to a Left wrapping
     * NullReferenceException without calling the medication interactor.
     */
    internal fun Reference.toMedicationForMedicationPlan(): Observable<Either<EgaError, MedicationForMedicationPlan>> = this.id?.let {
        // An empty lookup becomes MedicationNotFoundException; any Left is then wrapped as
        // an exception error.
        medicationInteractor.get(it).toEither().toSingle(
            Either.left(
                GetMedicationPlanUseCaseException.MedicationNotFoundException(
                    it
                )
            )
        ).map<Either<EgaError, MedicationForMedicationPlan>> { either ->
            when (either) {
                is Either.Right -> Either.Right(either.b)
                is Either.Left -> Either.left(
                    ErrorType.exception(
                        either.a
                    )
                )
            }
        }.toObservable()
    } ?: Observable.just<Either<EgaError, MedicationForMedicationPlan>>(Either.left(ErrorType.exception(
        GetMedicationPlanUseCaseException.NullReferenceException
    )))

}
