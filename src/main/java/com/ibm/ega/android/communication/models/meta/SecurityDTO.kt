/*
 * Pairs the encrypted owner key with its signature and an author tag.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.encryption.Base64Value

data class SecurityDTO(
    val ownerKey: UserEncryptionKeyDTO,
    val signedSymKey: Base64Value,
    val author: String?
)
