/*
 * Reference whose target string is unannotated, while only the display value is marked @Encrypted.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.encryption.annotations.Encrypted

data class ReferenceDTO(
    val reference: String?,
    @Encrypted
    val display: Base64Value?)
