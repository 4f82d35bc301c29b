package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.models.mapper.toDisplayableFormat
import java.math.BigDecimal

/**
 * [text] is [value] and [currency] formatted to displayable format.
 */
data class Money(val value: BigDecimal, val currency: String?) {
    /**
     * Computed once at construction and excluded from equals, hashCode and copy parameters.
     */
    val text: String = toDisplayableFormat()
}
