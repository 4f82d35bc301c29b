/*
 * Converts between the plain-transfer period unit and the domain PeriodUnit in both directions,
 * pairing each constant with the one of the same name. Both mappings are `when` expressions with
 * no else branch, so a unit added to either type stops this class compiling until it is mapped
 * here.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodUnitDTOPlain
import com.ibm.ega.android.communication.models.items.PeriodUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PeriodUnitPlainConverter @Inject constructor(): ModelConverter<PeriodUnitDTOPlain, PeriodUnit> {
    /**
     * Maps a transfer unit to the domain unit, for example MONTH to PeriodUnit.MONTH.
     */
    override fun to(objFrom: PeriodUnitDTOPlain): PeriodUnit =
        when (objFrom) {
            PeriodUnitDTOPlain.SECOND -> PeriodUnit.SECOND
            PeriodUnitDTOPlain.MINUTE -> PeriodUnit.MINUTE
            PeriodUnitDTOPlain.HOUR -> PeriodUnit.HOUR
            PeriodUnitDTOPlain.DAY -> PeriodUnit.DAY
            PeriodUnitDTOPlain.WEEK -> PeriodUnit.WEEK
            PeriodUnitDTOPlain.MONTH -> PeriodUnit.MONTH
            PeriodUnitDTOPlain.YEAR -> PeriodUnit.YEAR
        }

    /**
     * Maps a domain unit back to its transfer unit, so `from(to(x))` returns x for every listed
     * unit.
     */
    override fun from(objOf: PeriodUnit): PeriodUnitDTOPlain =
        when(objOf) {
            PeriodUnit.SECOND -> PeriodUnitDTOPlain.SECOND
            PeriodUnit.MINUTE -> PeriodUnitDTOPlain.MINUTE
            PeriodUnit.HOUR -> PeriodUnitDTOPlain.HOUR
            PeriodUnit.DAY -> PeriodUnitDTOPlain.DAY
            PeriodUnit.WEEK -> PeriodUnitDTOPlain.WEEK
            PeriodUnit.MONTH -> PeriodUnitDTOPlain.MONTH
            PeriodUnit.YEAR -> PeriodUnitDTOPlain.YEAR
        }
}
