/*
 * Carries one timeline encounter with unannotated id, revision and metaInformation plus three
 * Base64Value fields annotated Encrypted.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * It implements only TimelineDTO, so id and revision are ordinary properties, not overrides.
 */
data class TimelineEncounterDTO(
    val id: String?,
    val revision: String?,
    override val metaInformation: MetaDTO?,
    @field:Encrypted
    val specialistTitle: Base64Value?,
    @field:Encrypted
    val serviceProvisionDate: Base64Value?,
    @field:Encrypted
    val practitionerName: Base64Value?
) : TimelineDTO
