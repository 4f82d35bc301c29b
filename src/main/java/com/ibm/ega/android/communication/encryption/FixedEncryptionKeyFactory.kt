package com.ibm.ega.android.communication.encryption

import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import java.security.KeyPair

/**
 * EncryptionKeyFactory that always returns the provided [fixedKeyPair] when a key is generated
 * and delegates everything else to [encryptionKeyFactory].
 */
class FixedEncryptionKeyFactory(
    encryptionKeyFactory: EncryptionKeyFactory,
    val fixedKeyPair: KeyPair
) : EncryptionKeyFactory by encryptionKeyFactory {

    /**
     * keySize is ignored, so every call returns the same fixedKeyPair and all callers share one
     * key.
     */
    override fun generateKey(keySize: Int): KeyPair = fixedKeyPair
}
