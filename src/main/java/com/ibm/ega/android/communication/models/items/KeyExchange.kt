/*
 * Carries a key with its id, scope, algorithm and expiry text.
 */
package com.ibm.ega.android.communication.models.items

data class KeyExchange(
    val keyId: String,
    val key: String,
    val scope: String,
    val encryptionAlgorithm: String,
    val validUntil: String
)
