/*
 * Converts between the plain, unencoded quantity transfer object and the domain Quantity. Fields
 * are copied directly, with no decoding.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTOPlain
import com.ibm.ega.android.communication.models.items.Quantity
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuantityPlainConverter @Inject constructor() : ModelConverter<QuantityDTOPlain, Quantity> {
    /**
     * A null value throws MappingException; unit, system and code are copied as they are, nulls
     * included.
     */
    override fun to(objFrom: QuantityDTOPlain): Quantity =
        Quantity(
            value = objFrom.value?.toDouble() ?: throw  NetworkError.MappingException("value of QuantityDTOPlain is null"),
            unit = objFrom.unit,
            system = objFrom.system,
            code = objFrom.code
        )

    /**
     * Every field is copied straight across, so a converted quantity always carries a value.
     */
    override fun from(objOf: Quantity): QuantityDTOPlain =
            QuantityDTOPlain(
                value = objOf.value,
                unit = objOf.unit,
                system = objOf.system,
                code = objOf.code
            )
}
