package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.encryption.annotations.Encrypted

/**
 * Encrypted DTO representation
 */
data class InformationDTO (
    val sequence: String?,

    @Encrypted
    val category: CodeableConceptDTO?,

    @Encrypted
    val code: CodeableConceptDTO?,

    @Encrypted
    val timingPeriod: PeriodDTO?,

    @Encrypted
    val timingDate: Base64Value?
)
