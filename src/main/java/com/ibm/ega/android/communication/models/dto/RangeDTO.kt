/*
 * Describes a range by nullable low and high quantities, each field marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class RangeDTO(
    @Encrypted
    val low: QuantityDTO?,
    @Encrypted
    val high: QuantityDTO?)
