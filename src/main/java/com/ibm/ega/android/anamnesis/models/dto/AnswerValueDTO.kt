/*
 * Nullable answer value slots, each marked Encrypted.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Coding is a list of CodingDTO, while the string, date and boolean values each arrive as a
 * Base64Value.
 */
data class AnswerValueDTO(

        @Encrypted val valueString: Base64Value? = null,

        @Encrypted val valueCoding: List<CodingDTO>? = null,

        @Encrypted val valueDate: Base64Value? = null,

        @Encrypted val valueBoolean: Base64Value? = null
)
