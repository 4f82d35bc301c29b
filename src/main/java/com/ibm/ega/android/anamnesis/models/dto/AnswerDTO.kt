/*
 * Answer to one linked question, with its link id and values marked Encrypted.
 */
package com.ibm.ega.android.anamnesis.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class AnswerDTO(
        @Encrypted val linkId: Base64Value? = null,

        @Encrypted val answerValues: List<AnswerValueDTO>? = null
)
