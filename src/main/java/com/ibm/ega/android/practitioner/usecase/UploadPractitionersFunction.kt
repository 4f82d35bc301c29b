/*
 * Uploads the practitioner of each eligible entry through the use case's practitionerInteractor
 * and gathers all entries back into one list. An entry is eligible only when its practitioner is
 * Right, it has a practitioner identifier and its organization state is valid. A failed upload
 * turns that entry's practitioner into a Left error instead of failing the whole Single.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import arrow.core.identity
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.models.items.Practitioner
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable

/**
 * Function to upload the practitioners of a list of PractitionerInfo objects
 * Strategy: On upload failure we don't fail the whole list
 * but store the error in the item
 */

internal class UploadPractitionersFunction(private val useCase: GeneratePractitionersUseCase) :
    Function<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>,
            Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>>> {

    override fun apply(practitionerInfoList: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>): Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>> {
        // flatMap merges the per-entry results, so the output order may differ from the input
        // order when uploads finish out of turn.
        return practitionerInfoList.toObservable()
            .flatMap { entry ->
                if (entry.practitioner != null && entry.practitioner.isRight() && entry.hasPractitionerIdentifier() && entry.hasValidOrganizationState()) {
                    // The Left branch of fold cannot run here, because isRight was checked above.
                    useCase.practitionerInteractor.upload(
                        entry.practitioner.fold({ throw IllegalStateException("EgaEither is Left.") }, ::identity)
                    )
                        .map<Either<EgaError, Practitioner>> { Either.right(it) }
                        .onErrorResumeNext {
                            Single.just(Either.Left(ErrorType.exception(it)))
                        }
                        .toObservable()
                        .map { entry.copy(practitioner = it) }
                } else {
                    // Ineligible entries, including ones that already hold a Left, pass through
                    // unchanged.
                    Observable.just(entry)
                }
            }
            .toList()
    }
}
