/*
 * Converts Range to and from RangeDTOPlain, delegating each bound to QuantityPlainConverter; a
 * missing low or high stays null, so a one-sided range keeps its open side in either direction.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.RangeDTOPlain
import com.ibm.ega.android.communication.models.items.Range
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class RangePlainConverter @Inject constructor(
    private val quantityPlainConverter: QuantityPlainConverter
) : ModelConverter<RangeDTOPlain, Range> {

    override fun to(objFrom: RangeDTOPlain): Range =
        Range(objFrom.low?.let { quantityPlainConverter.to(it) }, objFrom.high?.let { quantityPlainConverter.to(it) })

    override fun from(objOf: Range): RangeDTOPlain =
        RangeDTOPlain(
            objOf.low?.let { quantityPlainConverter.from(it) },
            objOf.high?.let { quantityPlainConverter.from(it) })
}
