package com.ibm.ega.android.communication.interactor.encryption

import android.util.Base64
import com.ibm.ega.android.common.util.toHex
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository
import com.ibm.ega.android.communication.models.items.KeyExchange
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionCBC
import io.reactivex.Single
import javax.crypto.spec.SecretKeySpec

/**
 * An [EgaEncryptionInteractor] consumes the data layer and offers an encryption interface.
 *
 * @param encryptionRepository Is a consumer of the data layer and responsible for retrieving the keys needed for encryption.
 */
class EncryptionInteractor(
    private val encryptionRepository: EncryptionRepository
) : EgaEncryptionInteractor {

    /**
     * See interface
     */
    override fun getEncryptionKey(
        keyId: String, apiKey: String
    ): Single<KeyExchange> = encryptionRepository.getEncryptionKey(
        keyId,
        apiKey
    )

    /**
     * See interface
     */
    override fun encrypt(toEncrypt: String, key: String): Single<String> =
        Single.just(true).flatMap {
            // Running inside flatMap means a malformed Base64 key or an empty decoded key fails
            // the returned Single instead of throwing to the caller.
            val spec = SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES")
            val symmetricEncryption = SymmetricAESEncryptionCBC(spec)
            // Kotlin's toByteArray encodes as UTF-8, so the plaintext must be decoded with that
            // charset after decryption.
            val encryptedKeyword = symmetricEncryption.encrypt(toEncrypt.toByteArray())
            Single.just(encryptedKeyword.toHex())
        }
}
