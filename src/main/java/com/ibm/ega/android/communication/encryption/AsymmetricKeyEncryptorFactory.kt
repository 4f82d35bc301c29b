/*
 * Builds AsymmetricKeyEncryptor instances from either a java.security KeyPair or an EgaKeyPair,
 * passing the public key first and the private key second in both cases.
 */
package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor

import java.security.KeyPair

class AsymmetricKeyEncryptorFactory {

    companion object {
        @Deprecated("Inject this")
        val default = AsymmetricKeyEncryptorFactory()
    }

    /**
     * Creates new [keyPair] encryptor
     * @param keyPair [KeyPair]
     * @return [AsymmetricKeyEncryptor]
     */
    fun newInstance(keyPair: KeyPair) = AsymmetricKeyEncryptor(keyPair.public, keyPair.private)

    fun newInstance(keyPair: EgaKeyPair) = AsymmetricKeyEncryptor(keyPair.publicKey, keyPair.privateKey)

}
