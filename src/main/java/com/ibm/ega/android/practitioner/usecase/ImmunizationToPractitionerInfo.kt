/*
 * Resolves an immunization's referenced encounter through the use case's encounter interactor and
 * maps it with ImmunizationEncounterMapper, yielding one practitioner info item as an Observable.
 * When the lookup yields no encounter, toSingle emits a fallback that keeps the immunization's
 * practitioner and date but carries a Left error as the organization.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import arrow.core.right
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Mapper to convert [Immunization] to [GeneratePractitionersUseCase.PractitionerInfoSortDate].
 */
class ImmunizationToPractitionerInfo(private val useCase: GeneratePractitionersUseCase) :
    Function<Immunization, Observable<GeneratePractitionersUseCase.PractitionerInfoSortDate>> {
    override fun apply(immunization: Immunization): Observable<GeneratePractitionersUseCase.PractitionerInfoSortDate> =
        immunization.encounter?.id.let {
            // A missing encounter id throws inside apply; inside an Rx operator this surfaces as a
            // stream error.
            if (it != null)
                useCase.encounterInteractor.get(it).map(ImmunizationEncounterMapper(immunization))
            else
                throw IllegalStateException("Encounter id of Immunization not present.")
        }
            .toSingle(
                GeneratePractitionersUseCase.PractitionerInfoSortDate(
                    immunization.practitioner?.right(),
                    Either.Left(
                        ErrorType.exception(IllegalStateException("Referenced encounter of immunization not found."))
                    ),
                    immunization.meta?.run { sortDate ?: creationDate }
                )
            ).toObservable()
}
