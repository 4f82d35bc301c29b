/*
 * Discards the Boolean produced by a clearing step and emits the practitioner info list captured
 * at construction, unchanged, as a Single.
 */
package com.ibm.ega.android.practitioner.usecase

import io.reactivex.Single
import io.reactivex.functions.Function

class ClearPractitionersResult(private val practitionerInfoList: List<GeneratePractitionersUseCase.PractitionerInfoSortDate>) :
    Function<Boolean, Single<List<GeneratePractitionersUseCase.PractitionerInfoSortDate>>> {
    override fun apply(it: Boolean) = Single.just(practitionerInfoList)
}
