/*
 * Converts between the encoded quantity transfer object and the domain Quantity. Encoded fields
 * are read through `.decoded` and written back through plainStringToBase64Value. The `system`
 * field is passed through unchanged in both directions.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.dto.quantity.QuantityDTO
import com.ibm.ega.android.communication.models.items.Quantity
import com.ibm.ega.android.communication.models.items.QuantityUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QuantityConverter @Inject constructor() : ModelConverter<QuantityDTO, Quantity> {
    override fun to(objFrom: QuantityDTO): Quantity =
        Quantity(
            value = objFrom.value?.let {
                // The decoded text is parsed as a double; for example, "7.5" becomes 7.5.
                it.decoded.toDouble()
            } ?: throw  NetworkError.MappingException("value of QuantityDTO is null"),
            unit = QuantityUnit.fromValue(objFrom.unit?.decoded ?: ""),
            system = objFrom.system,
            code = objFrom.code?.decoded
        )

    /**
     * The value is written with Double.toString, so 5.0 is sent as "5.0". A null unit or code
     * stays null instead of being encoded.
     */
    override fun from(objOf: Quantity): QuantityDTO =
            QuantityDTO(
                value = objOf.value.toString().plainStringToBase64Value(),
                unit = objOf.unit?.value?.let { it.plainStringToBase64Value() },
                system = objOf.system,
                code = objOf.code?.let { it.plainStringToBase64Value() }
            )
}
