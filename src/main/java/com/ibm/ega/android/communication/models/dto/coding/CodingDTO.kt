/*
 * Holds a coding whose code and display are @Encrypted Base64Value fields beside plain system and
 * version, all defaulting to null.
 */
package com.ibm.ega.android.communication.models.dto.coding

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException

/**
 * toItem copies system and version as they are and reads decoded from code and display only when
 * present, so null fields stay null.
 */
data class CodingDTO(
    val system: String? = null,
    @Encrypted
    val code: Base64Value? = null,
    val version: String? = null,
    @Encrypted
    val display: Base64Value? = null
) {

    /**
     * @see CodingConverter
     */
    @Deprecated("Use CodingConverter.to instead.")
    @Throws(SymmetricKeyEncryptorException::class)
    fun toItem() =
        Coding(
            system,
            code?.decoded,
            version,
            display?.decoded
        )
}
