package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.CertificateGenerator
import java.security.KeyPair
import java.security.KeyStore
import java.security.cert.X509Certificate

/**
 * Save, delete and lookup must all add this prefix, or they address different aliases.
 */
private const val asymmetricKeyPrefix = "ega_asymmetric_key_"

/**
 * Saves the [keyPair] as asymmetric key pair to the KeyStore by the given [keyTag].
 */
fun KeyStore.saveAsymmetricKeyPair(
    keyTag: String,
    keyPair: KeyPair,
    certGenerator: CertificateGenerator =
        CertificateGenerator()
) {
    // A KeyStore must be loaded before entries are set or read; null loads it without an input
    // stream.
    load(null)
    val publicKeyS: X509Certificate = certGenerator.generate(keyPair)
    // No password is set, and the chain holds only the certificate generated for this key pair.
    setKeyEntry(
        asymmetricKeyPrefix + keyTag,
        keyPair.private,
        null,
        arrayOf(publicKeyS)
    )
}

/**
 * Deletes an asymmetric key pair with the given [keyTag] from the KeyStore.
 */
fun KeyStore.deleteAsymmetricKeyPair(keyTag: String) {
    load(null)
    deleteEntry(asymmetricKeyPrefix + keyTag)
}

/**
 * Returns the asymmetric key pair from the KeyStore by the given [keyTag].
 */
fun KeyStore.KeyPair(keyTag: String): EgaKeyPair {
    load(null)
    // The cast throws if the alias is missing or its entry is not a private key entry.
    return with(getEntry(asymmetricKeyPrefix + keyTag, null) as KeyStore.PrivateKeyEntry) {
        EgaKeyPair(privateKey, certificate.publicKey)
    }
}
