package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.AddressDTO

/**
 * Extracted from Address FHIR structure
 * @param line is null or lines
 * @param city is city or null
 * @param postalCode is postalCode or null
 * @param country is country or null
 */
data class Address(
    val line: List<String>?,
    val city: String?,
    val postalCode: String?,
    val country: String?
) {
    /**
     * Each non-null field passes through plainStringToBase64Value. Null fields and a null line
     * list stay null, and line order is kept.
     */
    @Deprecated("Use AddressConverter.from(Address) instead")
    fun toDTO() = AddressDTO(
        line?.map(String::plainStringToBase64Value),
        city?.plainStringToBase64Value(),
        postalCode?.plainStringToBase64Value(),
        country?.plainStringToBase64Value()
    )
}
