/*
 * Pairs an actor organization with the organization it acts onBehalfOf; both are nullable and
 * marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class PerformerDTO(
    @Encrypted val actor: OrganizationDTO?,
    @Encrypted val onBehalfOf: OrganizationDTO?
)
