/*
 * Builds the symmetric ciphers used to encrypt and decrypt data objects. When encrypting, it
 * chooses AES-GCM or AES-CBC from a feature toggle; when decrypting, it chooses from the meta
 * DTO's version. Decryption first recovers the symmetric key from the meta DTO with an asymmetric
 * encryptor made from the caller's key pair, then passes a cipher to annotation-driven field
 * decryption. Encryption goes through encryptDto, which calls back into this facade for keys and
 * ciphers.
 */
package com.ibm.ega.android.communication.encryption

import android.util.LruCache
import arrow.core.Either
import arrow.core.Left
import arrow.core.flatMap
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO.MetaDTOVersion
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionCBC
import com.ibm.ega.encryption.engine.symmetric.SymmetricAESEncryptionGCM
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.security.Key
import java.security.PrivateKey
import java.security.PublicKey

class EncryptionFacade(private val toggleInteractor: EgaFeatureToggleInteractor) {

    /**
     * Holds at most one encryptor. A lookup with a key pair that misses the cache builds a new
     * encryptor through create and evicts the previous entry.
     */
    private val asymmetricEnryptors: LruCache<EgaKeyPair, AsymmetricKeyEncryptor> =
        object : LruCache<EgaKeyPair, AsymmetricKeyEncryptor>(1) {
            override fun create(keyPair: EgaKeyPair): AsymmetricKeyEncryptor {
                return AsymmetricKeyEncryptor(keyPair.publicKey, keyPair.privateKey)
            }
        }

    /**
     * Blocks the calling thread until the feature configuration is available, and a failure
     * surfaces as an exception from blockingGet.
     */
    fun isModeGcmEnabled(): Boolean {
        return toggleInteractor.getFeatureConfig().map {
            it.isFeatureActive(EgaFeature.ENCRYPTION_MODE_GCM)
        }.blockingGet()
    }

    fun encryptor(): SymmetricEncryptor {
        // Any exception while reading the toggle, including one from blockingGet, falls back to
        // CBC, so an encryptor is still returned when the configuration cannot be read.
        return try {
            if (isModeGcmEnabled()) {
                SymmetricAESEncryptionGCM()
            } else {
                SymmetricAESEncryptionCBC()
            }
        } catch (e: Exception) {
            SymmetricAESEncryptionCBC()
        }
    }

    fun decryptor(symKey: Key, metaDtoVersion: MetaDTOVersion = MetaDTOVersion.Version1): SymmetricEncryptor {
        // The when is used as an expression, so it must cover every MetaDTOVersion: Version1 data
        // is read with CBC and Version2 data with GCM.
        return when (metaDtoVersion) {
            MetaDTOVersion.Version1 -> SymmetricAESEncryptionCBC(symKey)
            MetaDTOVersion.Version2 -> SymmetricAESEncryptionGCM(symKey)
        }
    }

    fun decryptor(keyPair: EgaKeyPair, metaDTO: MetaDTO?): SymmetricEncryptor {
        metaDTO ?: throw MetaInformationMissingException("metaDTO is null")
        val metaDtoVersion = mapToMetaDtoVersion(metaDTO.version)
        // Repeated calls with the same key pair reuse the cached asymmetric encryptor, which
        // unwraps the symmetric key stored in the meta DTO.
        val asymmetricEncryptor = asymmetricEnryptors[keyPair]
        return decryptor(metaDTO.decryptSymmetricKey(asymmetricEncryptor), metaDtoVersion)
    }

    fun encryptSymmetricKey(symmetricKeyPlain: Key, publicKey: PublicKey) = EncryptSymmetricKey(
        symmetricKeyPlain, publicKey
    )

    fun sign(privateKey: PrivateKey, data: Base64Value): Base64Value {
        return Base64Value.from(DataSignFactory().sign(data.byteArray, privateKey))
    }

    fun verify(data: Base64Value, signature: Base64Value, publicKey: PublicKey): Boolean {
        return DataSignFactory().verify(data.byteArray, signature.byteArray, publicKey)
    }

    fun <T : Any> decrypt(encrypted: T, metaDTO: MetaDTO?, keyPair: EgaKeyPair) =
        decryptFieldsByAnnotation(encrypted, decryptor(keyPair, metaDTO))

    fun <T : Any> decrypt(
        encrypted: T,
        metaDTO: MetaDTO?,
        keyPair: EgaKeyPair,
        dataSignFactory: DataSignFactory = DataSignFactory(),
        certificateService: CertificateService
    ): Either<EgaError, T> {
        // verifySignature yields an Either. A Left passes through flatMap unchanged, Right(false)
        // becomes a SignatureCheckException, and only Right(true) leads to decryption. A null
        // metaDTO skips the chain and returns the missing-meta error instead of throwing.
        return metaDTO?.verifySignature(dataSignFactory, keyPair.publicKey, certificateService)?.flatMap {
            if (it) {
                decryptFieldsByAnnotation(encrypted, decryptor(keyPair, metaDTO))
            } else {
                Left(ErrorType.exception(SignatureCheckException(encrypted)))
            }
        } ?: Left(ErrorType.exception(MetaInformationMissingException("metaDTO must not be null")))
    }

    /**
     * The meta version is read from the toggle at call time. The default transform returns the
     * encrypted object without attaching the meta DTO.
     */
    fun <T : Any> encrypt(
        plain: T,
        metaDto: MetaDTO?,
        keyPair: EgaKeyPair,
        metaDTOFactory: MetaDTOFactory,
        transform: (T, MetaDTO) -> T = { c, _ -> c }
    ) =
        encryptDto(
            checkAndGetVersionMetaDto(),
            plain,
            metaDto,
            keyPair,
            this,
            metaDTOFactory,
            createObjectWithMetaDTO = transform
        )

    fun getMetaDtoVersion(): MetaDTOVersion {
        return checkAndGetVersionMetaDto()
    }

    private fun checkAndGetVersionMetaDto(): MetaDTOVersion {
        // GCM enabled selects Version2, otherwise Version1, matching the mode encryptor() picks
        // when the toggle read succeeds.
        return if (isModeGcmEnabled()) MetaDTOVersion.Version2 else MetaDTOVersion.Version1
    }

    // unknown version names fall back to version 1
    private fun mapToMetaDtoVersion(versionName: String): MetaDTOVersion {
        return when (versionName) {
            "VERSION_1" -> MetaDTOVersion.Version1
            "VERSION_2" -> MetaDTOVersion.Version2
            else -> MetaDTOVersion.Version1
        }
    }
}
