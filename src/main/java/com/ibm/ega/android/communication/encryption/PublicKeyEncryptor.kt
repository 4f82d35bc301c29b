package com.ibm.ega.android.communication.encryption

import android.util.Base64
import androidx.annotation.VisibleForTesting
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec

/**
 * Asymmetric encryption based on a given [encryptor].
 *
 */
class PublicKeyEncryptor(
    @VisibleForTesting val encryptor: AsymmetricKeyEncryptor
) {

    /**
     * Encrypts a [data] string and outputs as base64 string.
     */
    fun encrypt(data: String): String {
        // Kotlin's toByteArray encodes as UTF-8, so the decrypted bytes must be read back as
        // UTF-8.
        return encrypt(data.toByteArray())
    }

    /**
     * Encrypts a byte array [data] and outputs as base64 string.
     */
    fun encrypt(data: ByteArray): String {
        return encryptor.encrypt(data).let {
            // NO_WRAP keeps the base64 output on a single line with no line breaks.
            Base64.encodeToString(it, Base64.NO_WRAP)
        }
    }

    /**
     * Factory to create [PublicKeyEncryptor] instances.
     */
    class Factory {

        companion object {

            private const val KEY_ALGORITHM = "RSA"

            /**
             * Default [Factory] instance.
             */
            @Deprecated("Use DI instead")
            val default = Factory()

            /**
             * Creates a [PublicKey] instance based on a base64 encoded string.
             */
            fun publicKeyFromString(publicKeyString: String): PublicKey {
                // Expects unwrapped base64 of X.509-encoded key bytes; malformed base64 makes
                // decode throw IllegalArgumentException.
                val pubKeyRaw = Base64.decode(publicKeyString, Base64.NO_WRAP)
                val pubKeySpec = X509EncodedKeySpec(pubKeyRaw)
                // Only RSA keys are accepted here; other key encodings fail in generatePublic.
                return KeyFactory.getInstance(KEY_ALGORITHM).generatePublic(pubKeySpec)
            }
        }

        /**
         * Creates a new instance based on [publicKey].
         */
        fun newInstance(publicKey: PublicKey): PublicKeyEncryptor {
            return PublicKeyEncryptor(
                AsymmetricKeyEncryptor(publicKey)
            )
        }

        /**
         * Creates a new instance based on a [x509PublicKey] given as base64 encoding string.
         */
        fun newInstance(x509PublicKey: String): PublicKeyEncryptor {
            return newInstance(publicKeyFromString(x509PublicKey))
        }
    }
}
