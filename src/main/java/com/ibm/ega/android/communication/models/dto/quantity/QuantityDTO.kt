/*
 * Holds a quantity with value, unit and code as @Encrypted Base64Value fields, while system stays
 * a plain string.
 */
package com.ibm.ega.android.communication.models.dto.quantity

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class QuantityDTO (
    @Encrypted val value: Base64Value?,
    @Encrypted val unit: Base64Value?,
    val system: String?,
    @Encrypted val code: Base64Value?
)
