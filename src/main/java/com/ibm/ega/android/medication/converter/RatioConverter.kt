/*
 * Converts a ratio in both directions by passing its numerator and denominator quantities through
 * QuantityConverter. Reading requires both quantities, while writing passes the item's values
 * straight through.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.QuantityConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.RatioDTO
import com.ibm.ega.android.medication.models.medication.item.Ratio
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RatioConverter @Inject constructor(
    private val quantityConverter: QuantityConverter
) : ModelConverter<RatioDTO, Ratio> {
    /**
     * Both quantities are required. The numerator is checked first, so when both are null the
     * exception message names the numerator.
     */
    override fun to(objFrom: RatioDTO): Ratio {
        return Ratio(
            numerator = quantityConverter.to(objFrom.numerator ?: throw NetworkError.MappingException("numerator is null in RatioDTO")),
            denominator = quantityConverter.to(objFrom.denominator ?: throw NetworkError.MappingException("denominator is null in RatioDTO"))
        )
    }

    /**
     * No null checks here, because the item's quantities are converted directly.
     */
    override fun from(objOf: Ratio): RatioDTO {
        return RatioDTO(
            numerator = quantityConverter.from(objOf.numerator),
            denominator = quantityConverter.from(objOf.denominator)
        )
    }
}
