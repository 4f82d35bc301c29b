package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import arrow.core.identity
import com.ibm.ega.android.common.ErrorType
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable

/**
 * Function to upload the organizations of a list of PractitionerInfo objects
 * Strategy: On upload failure we don't fail the whole list
 * but store the error in the item; entries without an uploadable
 * organization get the organization null
 */

internal class UploadOrganizationsFunction(private val useCase: GeneratePractitionersUseCase) :
    Function<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>,
            Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>>> {
    override fun apply(practitionerInfoList: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>): Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>> {
        // flatMap merges the per-entry results, so the list may not keep input order. Entries
        // without a bsnr, or whose organization is missing or Left, get a null organization, which
        // drops any stored error.
        return practitionerInfoList.toObservable()
            .flatMap { entry ->
                if (entry.organization != null && entry.bsnr != null && entry.organization.isRight()) {
                    // The Left branch of fold cannot run here, because isRight was checked above.
                    useCase.organizationInteractor.upload(
                        entry.organization.fold({ throw IllegalStateException("EgaEither is Left.") }, ::identity)
                    )
                        .map {
                            // If the returned Organization's identifier is "NONE", we treat it as error
                            if (it.identifier == "NONE") {
                                // Stored as an error on the entry rather than failing the stream.
                                Either.Left(ErrorType.exception(IllegalStateException("The identifier of the organization is NONE")))
                            } else Either.right(it)
                        }
                        .onErrorResumeNext {
                            // Upload errors become a Left on the entry, so one failed upload never
                            // fails the whole list.
                            Single.just(Either.Left(ErrorType.exception(it)))
                        }
                        .toObservable()
                        .map { entry.copy(organization = it) }
                } else Observable.just(entry.copy(organization = null))
            }
            .toList()
    }

}
