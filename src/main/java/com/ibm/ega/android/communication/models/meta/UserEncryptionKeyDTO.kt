/*
 * Holds the encrypted symmetric key and its creation date string.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.encryption.Base64Value

data class UserEncryptionKeyDTO(
    val symKey: Base64Value,
    val created: String?
)
