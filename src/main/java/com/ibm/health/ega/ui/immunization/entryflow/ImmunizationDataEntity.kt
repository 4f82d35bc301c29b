/*
 * Holds the editable fields of one vaccination as an immutable StoreEntity. Every property has a
 * default, so an empty instance can be built first and then filled from a domain Immunization
 * through readImmunization.
 */
package com.ibm.health.ega.ui.immunization.entryflow

import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.immunization.ImmunizationVaccineCode
import com.ibm.health.ega.ui.common.persistence.StoreEntity
import com.ibm.health.ui.util.toLocalDateTime

import org.threeten.bp.LocalDateTime

/**
 * Representation of the data of a vaccination and for updating a vaccination.
 */
data class ImmunizationDataEntity(
        val identfier: String? = null,
        val localIdentifier: String = "",
        val vaccineCode: ImmunizationVaccineCode? = null,
        val dateTime: LocalDateTime? = null,
        val note: String? = null,
        val lotNumber: String? = null,
        val reasonCode: ImmunizationReasonCode = ImmunizationReasonCode.empty,
        val practitioner: Practitioner? = null
) : StoreEntity {

    /**
     * Returns a new instance and leaves this one unchanged. copy takes these arguments by
     * position, so their order must stay in step with the constructor's property order. The date
     * becomes a LocalDateTime only when present; otherwise dateTime is null.
     */
    fun readImmunization(immunization: Immunization): ImmunizationDataEntity = copy(
            immunization.identifier,
            immunization.localIdentifier,
            immunization.vaccineCode,
            immunization.date?.toLocalDateTime(),
            immunization.note,
            immunization.lotNumber,
            immunization.reasonCode,
            immunization.practitioner
    )
}
