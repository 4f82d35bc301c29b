/*
 * Builds sort-ready practitioner info from an encounter. The practitioner and organization are
 * wrapped as Right when present and stay null otherwise. The date is meta.sortDate, falling back
 * to creationDate, or null when there is no meta.
 */
package com.ibm.ega.android.practitioner.usecase

import arrow.core.right
import com.ibm.ega.encounter.models.encounter.item.Encounter
import io.reactivex.functions.Function

object EncounterToPractitionerInfo :
    Function<Encounter, GeneratePractitionersUseCase.PractitionerInfoSortDate> {
    override fun apply(encounter: Encounter): GeneratePractitionersUseCase.PractitionerInfoSortDate =
        GeneratePractitionersUseCase.PractitionerInfoSortDate(
            encounter.practitioner?.right(),
            encounter.organization?.right(),
            encounter.meta?.run { sortDate ?: creationDate }
        )
}
