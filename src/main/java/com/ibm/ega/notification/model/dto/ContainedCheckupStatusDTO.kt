/*
 * Holds the contained checkup status fields. Each field is nullable and marked for encryption,
 * with the status and due date stored as Base64Value.
 */
package com.ibm.ega.notification.model.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ContainedCheckupStatusDTO(
    @field:Encrypted
    val activityDefinitionStatus: Base64Value?,
    @field:Encrypted
    val activityDefinitionCode: CodeableConceptDTO?,
    @field:Encrypted
    val dueDate: Base64Value?
) : ContainedDTO
