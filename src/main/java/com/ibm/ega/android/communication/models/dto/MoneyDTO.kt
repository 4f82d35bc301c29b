/*
 * Marks value and code @Encrypted as Base64Value, while system stays a plain String.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class MoneyDTO(
    @Encrypted val value: Base64Value?,
    val system: String?,
    @Encrypted val code: Base64Value?
)
