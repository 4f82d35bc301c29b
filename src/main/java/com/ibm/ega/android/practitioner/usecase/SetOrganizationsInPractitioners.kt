/*
 * Runs each practitioner info item through PractitionerOrganizationSetter and gathers the results
 * back into a Single list in the same order; an empty input yields an empty list.
 */
package com.ibm.ega.android.practitioner.usecase

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.toObservable

class SetOrganizationsInPractitioners constructor(private val useCase: GeneratePractitionersUseCase) :
    Function<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>, Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>>> {
    override fun apply(practitionerInfoList: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>): Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>> {
        return practitionerInfoList.toObservable()
            .map(PractitionerOrganizationSetter(useCase))
            .toList()
    }
}
