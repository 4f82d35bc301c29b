/*
 * Converts between the domain Immunization and the screen's ImmunizationDataEntity in both
 * directions. The functions sit in the companion object, so callers need no mapper instance.
 */
package com.ibm.health.ega.ui.immunization.entryflow

import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ui.util.toLocalDateTime

/**
 * Mapper for vaccination.
 */
class ImmunizationMapper {

    companion object {

        /**
         * Named arguments tie each field to its property no matter the order, unlike the
         * positional copy in readImmunization.
         */
        fun immunizationToEntity(immunization: Immunization): ImmunizationDataEntity = ImmunizationDataEntity(
            identfier = immunization.identifier,
            localIdentifier = immunization.localIdentifier,
            vaccineCode = immunization.vaccineCode,
            dateTime = immunization.date?.toLocalDateTime(),
            lotNumber = immunization.lotNumber,
            practitioner = immunization.practitioner,
            note  = immunization.note,
            reasonCode = immunization.reasonCode
        )

        /**
         * Only localIdentifier is carried back, and patient is always null. A missing vaccineCode
         * becomes ImmunizationVaccineCode.empty. toLocalDate keeps just the day, so any time of
         * day in dateTime is dropped.
         */
        fun entityToImmunization(entity: ImmunizationDataEntity): Immunization = Immunization(
            localIdentifier = entity.localIdentifier,
            vaccineCode = entity.vaccineCode ?: ImmunizationVaccineCode.empty,
            patient = null,
            date = entity.dateTime?.toLocalDate(),
            lotNumber = entity.lotNumber,
            practitioner = entity.practitioner,
            note  = entity.note,
            reasonCode = entity.reasonCode
        )
    }
}
