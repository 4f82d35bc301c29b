/*
 * Holds a ratio as two nullable quantities, numerator over denominator, each marked @Encrypted.
 */
package com.ibm.ega.android.medication.models.medication.dto

import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.encryption.annotations.Encrypted

data class RatioDTO(
    @Encrypted val numerator: QuantityDTO?,
    @Encrypted val denominator: QuantityDTO?
)
