/*
 * Pairs a coded concept with an @Encrypted date-time held as Base64Value; both default to null, so
 * either may be omitted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class ComponentDTO(
    // code is not encrypted
    val code: CodeableConceptDTO? = null,
    @Encrypted val valueDateTime: Base64Value? = null
)
