/*
 * Maps a range between its DTO and model form by handing each bound to QuantityConverter in both
 * directions; a null low or high bound stays null rather than being converted.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RangeDTO
import com.ibm.ega.android.communication.models.items.Range
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RangeConverter @Inject constructor(
    private val quantityConverter: QuantityConverter
) : ModelConverter<RangeDTO, Range> {

    override fun to(objFrom: RangeDTO): Range =
        Range(objFrom.low?.let { quantityConverter.to(it) }, objFrom.high?.let { quantityConverter.to(it) })

    override fun from(objOf: Range): RangeDTO =
        RangeDTO(objOf.low?.let { quantityConverter.from(it) }, objOf.high?.let { quantityConverter.from(it) })
}
