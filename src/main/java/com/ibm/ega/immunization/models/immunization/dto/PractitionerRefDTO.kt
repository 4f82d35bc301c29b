/*
 * Wraps a nullable practitioner as the actor, annotated as Encrypted, for ImmunizationDTO's
 * practitioner list.
 */
package com.ibm.ega.immunization.models.immunization.dto

import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class PractitionerRefDTO(
    @Encrypted
    val actor: PractitionerDTO?
)
