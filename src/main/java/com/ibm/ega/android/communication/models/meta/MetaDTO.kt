/*
 * Carries the metadata attached to an encrypted record: a format version, text timestamps, and a
 * security model holding an encrypted symmetric key with its signature. from builds it by
 * encrypting a key for a key pair and signing the result. decryptSymmetricKey reverses the
 * encryption, verifySignature checks the signature according to the author, and isValid checks
 * that the required fields are non-empty.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.android.communication.models.meta.Author.Companion.author
import arrow.core.Either
import arrow.core.Left
import arrow.core.Right
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.encryption.decrypt
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.Key
import java.security.PublicKey
import javax.crypto.spec.SecretKeySpec
import org.threeten.bp.ZonedDateTime

data class MetaDTO(
    val version: String,
    val userId: String? = null,
    val created: String? = null,
    val lastUpdate: String? = null,
    val sortDate: String? = null,
    val securityModel: SecurityDTO,
    val contentProviderDetails: ContentProviderDetailsDTO? = null
) {

    /**
     * Recovers the record key and wraps its bytes as an AES SecretKeySpec; the lock makes callers
     * that share one encryptor use it one at a time.
     */
    internal fun decryptSymmetricKey(keyEncryptor: AsymmetricKeyEncryptor): Key {
        val symKey = securityModel.ownerKey.symKey
        return synchronized(keyEncryptor) {
            symKey.decrypt(keyEncryptor).let { SecretKeySpec(it.byteArray, "AES") }
        }
    }

    /**
     * Only a User author is checked against the given publicKey; Insurance uses the certificate
     * service's key instead. A missing key, or any other author, yields Right(true) without
     * checking, and any exception becomes Left.
     */
    fun verifySignature(
        dataSignFactory: DataSignFactory,
        publicKey: PublicKey,
        certificateService: CertificateService
    ): Either<EgaError, Boolean> = try {
        when (securityModel.author.author()) {
            is Author.User -> {
                Right(dataSignFactory.verify(securityModel, publicKey))
            }
            is Author.Insurance -> {
                certificateService.getPublicKey(securityModel.author.author())?.let {
                    Right(dataSignFactory.verify(securityModel, it))
                } ?: run {
                    Either.Right(true)
                }
            }
            else -> {
                Either.Right(true)
            }
        }
    } catch (e: Exception) {
        Left(ErrorType.exception(e))
    }

    /**
     * created must be non-null and non-empty: a null created gives null == true, which is false,
     * so the DTO is invalid.
     */
    fun isValid(): Boolean =
        version.isNotEmpty() &&
                securityModel.signedSymKey.encoded.isNotEmpty() &&
                securityModel.ownerKey.created?.isNotEmpty() == true &&
                securityModel.ownerKey.symKey.encoded.isNotEmpty()

    companion object {
        // Signs the encrypted key, not the plain one, so verifySignature can check signedSymKey
        // against ownerKey.symKey. userId, the timestamps and contentProviderDetails stay null.
        fun from(
            metaDTOVersion: MetaDTOVersion = MetaDTOVersion.Version1,
            encryptionFacade: EncryptionFacade,
            keyPair: EgaKeyPair,
            symmetricKey: Key,
            keyCreationDate: ZonedDateTime = ZonedDateTime.now()
        ): MetaDTO =
            encryptionFacade
                .encryptSymmetricKey(symmetricKey, keyPair.publicKey)
                .let { encryptedSymmetricKey ->
                    MetaDTO(
                        version = metaDTOVersion.toDtoValue(),
                        securityModel = SecurityDTO(
                            ownerKey = UserEncryptionKeyDTO(
                                symKey = encryptedSymmetricKey,
                                created = keyCreationDate.toDtoValue()
                            ),
                            signedSymKey = encryptionFacade.sign(
                                keyPair.privateKey,
                                encryptedSymmetricKey
                            ),
                            author = "USER" //user is author here
                        )
                    )
                }
    }

    sealed class MetaDTOVersion {
        object Version1 : MetaDTOVersion()
        object Version2 : MetaDTOVersion()

        /**
         * Exhaustive over the sealed subclasses, so adding a version needs a new string here;
         * Version1, the default in from, maps to VERSION_1.
         */
        fun toDtoValue() =
            when (this) {
                is Version1 -> "VERSION_1"
                is Version2 -> "VERSION_2"
            }
    }
}
