/*
 * Combines two sources into practitioner info. The practitioner and the sort date (meta.sortDate,
 * else creationDate) come from the captured immunization, while only the organization is read from
 * the encounter passed to apply. Missing references stay null rather than becoming Left.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.right
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.immunization.models.immunization.Immunization
import io.reactivex.functions.Function

/**
 * Maps encounter and immunization to [GeneratePractitionersUseCase.PractitionerInfoSortDate].
 */
class ImmunizationEncounterMapper(private val immunization: Immunization) :
    Function<Encounter, GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun apply(encounter: Encounter): GeneratePractitionersUseCase.PractitionerInfoSortDate =
        GeneratePractitionersUseCase.PractitionerInfoSortDate(
            immunization.practitioner?.right(),
            encounter.organization?.right(),
            immunization.meta?.run { sortDate ?: creationDate }
        )
}
