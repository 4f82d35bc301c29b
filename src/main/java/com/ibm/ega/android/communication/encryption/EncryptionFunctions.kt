/*
 * Helper functions that wrap and unwrap symmetric keys with an asymmetric encryptor, sign and
 * verify Base64 values, and run annotation-driven field encryption and decryption. encryptDto
 * makes sure a meta DTO of the wanted version exists before encrypting fields with the key that
 * DTO carries.
 */
package com.ibm.ega.android.communication.encryption

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.MetaDTO.MetaDTOVersion
import com.ibm.ega.encryption.engine.AsymmetricKeyEncryptor
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.encryption.engine.symmetric.SymmetricEncryptor
import java.security.Key
import java.security.PrivateKey
import java.security.PublicKey

fun EncryptSymmetricKey(symmetricKeyPlain: Key, publicKey: PublicKey): Base64Value {
    // Built from the public key only, so it can wrap the key's encoded bytes. Unwrapping needs an
    // encryptor that holds the private key.
    val aSymmetricKeyEncryptor = AsymmetricKeyEncryptor(publicKey)
    return Base64Value.from(aSymmetricKeyEncryptor.encrypt(symmetricKeyPlain.encoded))
}

internal fun Base64Value.decrypt(aSymmetricKeyEncryptor: AsymmetricKeyEncryptor): Base64Value {
    return Base64Value.from(aSymmetricKeyEncryptor.decrypt(byteArray))
}

internal fun Base64Value.sign(privateKey: PrivateKey) =
    DataSignFactory().sign(byteArray, privateKey)

internal fun Base64Value.verify(signature: Base64Value, publicKey: PublicKey): Boolean =
    DataSignFactory().verify(this.byteArray, signature.byteArray, publicKey)

fun <T : Any> encryptDto(
    metaDtoVersion: MetaDTOVersion,
    plain: T,
    existing: MetaDTO?,
    keyPair: EgaKeyPair,
    encryptionFacade: EncryptionFacade,
    metaDTOFactory: MetaDTOFactory,
    encryptedAnnotationProcessor: EncryptedAnnotationProcessor = EncryptedAnnotationProcessor.default(),
    createObjectWithMetaDTO: (T, MetaDTO) -> T
): Either<EgaError, T> {
    var dto = existing
    // An existing meta DTO is reused only when its version string equals the target's. For
    // example, a VERSION_1 DTO while GCM is on is replaced by a new Version2 DTO with a freshly
    // generated symmetric key.
    if (dto?.version != metaDtoVersion.toDtoValue()) {
        val key = encryptionFacade.encryptor().key
        dto = metaDTOFactory.createDto(metaDtoVersion, encryptionFacade, keyPair, key)
    }

    // The cipher is rebuilt from the DTO itself by unwrapping its stored key with the key pair, so
    // fields are encrypted with exactly the key recorded in the meta DTO.
    return encryptedAnnotationProcessor.encrypt(plain, encryptionFacade.decryptor(keyPair, dto)).map {
        createObjectWithMetaDTO(it, requireNotNull(dto))
    }
}

fun <T : Any> decryptFieldsByAnnotation(
    objectToDecrypt: T,
    symmetricKeyDecryptor: SymmetricEncryptor,
    encryptedAnnotationProcessor: EncryptedAnnotationProcessor = EncryptedAnnotationProcessor.default()
) = encryptedAnnotationProcessor.decrypt(objectToDecrypt, symmetricKeyDecryptor)
