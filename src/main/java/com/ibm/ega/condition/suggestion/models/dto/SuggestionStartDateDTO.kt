/*
 * Holds one nullable start date, kept as an encrypted Base64Value.
 */
package com.ibm.ega.condition.suggestion.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class SuggestionStartDateDTO(
    @Encrypted
    val startDate: Base64Value?
)
