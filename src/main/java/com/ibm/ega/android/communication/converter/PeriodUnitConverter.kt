/*
 * Translates the seven time units from second to year one to one between the DTO constants and the
 * domain PeriodUnit. DTO values are matched by equality, while the domain side is matched with
 * type checks on PeriodUnit's subtypes.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodUnitDTO
import com.ibm.ega.android.communication.models.items.PeriodUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Converts a [PeriodUnitDTO] into a [PeriodUnit].
 */
@Singleton
class PeriodUnitConverter @Inject constructor() : ModelConverter<PeriodUnitDTO, PeriodUnit> {

    /**
     * Converts a [PeriodUnitDTO] instance into a [PeriodUnit].
     */
    override fun to(objFrom: PeriodUnitDTO): PeriodUnit = when (objFrom) {
        // Neither when has an else branch, so each only compiles while its seven cases cover every
        // value of its type; a new unit must be added here and in from.
        PeriodUnitDTO.SECOND -> PeriodUnit.SECOND
        PeriodUnitDTO.MINUTE -> PeriodUnit.MINUTE
        PeriodUnitDTO.HOUR -> PeriodUnit.HOUR
        PeriodUnitDTO.DAY -> PeriodUnit.DAY
        PeriodUnitDTO.WEEK -> PeriodUnit.WEEK
        PeriodUnitDTO.MONTH -> PeriodUnit.MONTH
        PeriodUnitDTO.YEAR -> PeriodUnit.YEAR
    }

    /**
     * Converts a [PeriodUnit] instance into a [PeriodUnitDTO].
     */
    override fun from(objOf: PeriodUnit): PeriodUnitDTO = when (objOf) {
        is PeriodUnit.SECOND -> PeriodUnitDTO.SECOND
        is PeriodUnit.MINUTE -> PeriodUnitDTO.MINUTE
        is PeriodUnit.HOUR -> PeriodUnitDTO.HOUR
        is PeriodUnit.DAY -> PeriodUnitDTO.DAY
        is PeriodUnit.WEEK -> PeriodUnitDTO.WEEK
        is PeriodUnit.MONTH -> PeriodUnitDTO.MONTH
        is PeriodUnit.YEAR -> PeriodUnitDTO.YEAR
    }
}
