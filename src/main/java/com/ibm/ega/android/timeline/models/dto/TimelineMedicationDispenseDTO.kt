/*
 * Carries a medication dispense entry for the timeline, with id, meta information and revision in
 * plain form and every descriptive field, including both dates, held as an optional encrypted
 * Base64 value.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class TimelineMedicationDispenseDTO(
    val id: String,
    override val metaInformation: MetaDTO?,
    val revision: String?,
    @Encrypted val name: Base64Value?,
    @Encrypted val form: Base64Value?,
    @Encrypted val manufacturer: Base64Value?,
    @Encrypted val quantity: Base64Value?,
    @Encrypted val authoredOn: Base64Value?,
    @Encrypted val whenHandedOver: Base64Value?,
    @Encrypted val authorizingPrescriptionRequesterAgentName: Base64Value?
) : TimelineDTO
