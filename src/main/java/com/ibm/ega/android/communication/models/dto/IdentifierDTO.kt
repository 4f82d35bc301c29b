package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Encrypted DTO representation
 */
data class IdentifierDTO(val system: String?,
                         @Encrypted val value: Base64Value?,
                         @Encrypted val type: CodeableConceptDTO?
)
