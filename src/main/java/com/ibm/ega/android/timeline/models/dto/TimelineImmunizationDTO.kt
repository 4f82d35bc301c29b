/*
 * Describes one immunization for the timeline, with the vaccine code, date, reason, note, lot
 * number and practitioner tagged @Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Id is the only non-null field here, and only metaInformation overrides TimelineDTO. The vaccine
 * code is a nested DTO, not a Base64 value.
 */
data class TimelineImmunizationDTO(
    val id: String,
    override val metaInformation: MetaDTO?,
    @Encrypted val vaccineCode: TimelineVaccineCodeDTO?,
    @Encrypted val date: Base64Value?,
    @Encrypted val reason: Base64Value?,
    val revision: String?,
    @Encrypted val note: Base64Value?,
    @Encrypted val lotNumber: Base64Value?,
    @Encrypted val practitionerActor: Base64Value?
) : TimelineDTO
