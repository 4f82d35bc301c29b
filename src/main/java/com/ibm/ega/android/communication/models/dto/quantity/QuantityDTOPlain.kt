/*
 * Plain quantity form: a Double value, a QuantityUnit unit, and string system and code, all
 * nullable.
 */
package com.ibm.ega.android.communication.models.dto.quantity

import com.ibm.ega.android.communication.models.items.QuantityUnit

data class QuantityDTOPlain(
    val value: Double?,
    val unit: QuantityUnit?,
    val system: String?,
    val code: String?
)
