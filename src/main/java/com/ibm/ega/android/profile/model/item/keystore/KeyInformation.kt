/*
 * Holds a public key, its private key as encrypted bytes, and a recovery key. Equality and hashing
 * are overridden so that the byte array compares by content.
 */
package com.ibm.ega.android.profile.model.item.keystore

import java.security.PublicKey

data class KeyInformation(val publicKey: PublicKey, val encryptedPrivateKey: ByteArray, val recoveryKey: RecoveryKey) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as KeyInformation

        if (publicKey != other.publicKey) return false
        // Arrays compare by reference by default, so contentEquals is needed for two separate
        // copies of the same bytes to count as equal.
        if (!encryptedPrivateKey.contentEquals(other.encryptedPrivateKey)) return false
        if (recoveryKey != other.recoveryKey) return false

        return true
    }

    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + encryptedPrivateKey.contentHashCode()
        result = 31 * result + recoveryKey.hashCode()
        return result
    }
}
