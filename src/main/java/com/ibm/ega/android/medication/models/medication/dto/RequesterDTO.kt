/*
 * Describes the requester used by MedicationRequestDTO: a practitioner agent and the organization
 * it acts onBehalfOf, both nullable and marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class RequesterDTO(
    @Encrypted val agent: PractitionerDTO?,
    @Encrypted val onBehalfOf: OrganizationDTO?
)
