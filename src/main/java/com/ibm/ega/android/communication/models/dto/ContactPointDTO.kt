/*
 * Pairs a plain system string with a Base64Value marked @Encrypted; either may be null.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class ContactPointDTO(
    val system: String?,
    @Encrypted val value: Base64Value?
)
