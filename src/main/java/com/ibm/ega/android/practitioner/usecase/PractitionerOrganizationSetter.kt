/*
 * Embeds a referenced organization into the practitioner of one info item, using the use case's
 * URI reference prefix. The input is returned unchanged whenever a value is missing or
 * setOrganization returns null.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.Either
import com.ibm.ega.android.common.types.getOrNull
import io.reactivex.functions.Function

/**
 * Transform the referenced organization into the organization object inside the practitioner
 */
class PractitionerOrganizationSetter constructor(private val useCase: GeneratePractitionersUseCase) :
    Function<GeneratePractitionersUseCase.PractitionerInfoSortDate, GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun apply(practitionerInfo: GeneratePractitionersUseCase.PractitionerInfoSortDate): GeneratePractitionersUseCase.PractitionerInfoSortDate =
        practitionerInfo.let { (practitioner, organization) ->
            if (practitioner?.isRight() == true && organization?.getOrNull() != null) {
                practitioner.getOrNull()?.setOrganization(organization.getOrNull()!!, useCase.uriReferencePrefix)
                    ?.let {
                        practitionerInfo.copy(
                            Either.Right(it)
                        )
                    }
            } else {
                null
            }
        } ?: practitionerInfo
}
