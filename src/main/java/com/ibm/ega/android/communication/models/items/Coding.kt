/*
 * Holds one coding entry and converts it to a CodingDTO, passing code and display through
 * plainStringToBase64Value while system and version are copied unchanged.
 */
package com.ibm.ega.android.communication.models.items

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.coding.CodingDTO

import java.io.Serializable

data class Coding(
    val system: String?,
    val code: String?,
    val version: String? = null,
    val display: String?
) : Serializable {
    companion object {
        const val none = "none"

        internal val empty: Coding = Coding(null, null, null, null)
    }

    @Deprecated("Use CodingConverter.from instead")
    fun toDto(): CodingDTO = CodingDTO(
        system,
        code = code?.plainStringToBase64Value(),
        version,
        display = display?.plainStringToBase64Value()
    )

    /**
     * Data-class equality makes this true only when all four fields are null, as in empty.
     */
    fun isEmpty(): Boolean = this == empty

}
