/*
 * Range of nullable low and high plain quantities, carrying no @Encrypted marks.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain

data class RangeDTOPlain(
    val low: QuantityDTOPlain?,
    val high: QuantityDTOPlain?)
