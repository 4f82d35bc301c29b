/*
 * A contract for turning an encrypted DTO into an item with a key pair and encryption facade, and
 * back again. The MetaDTOFactory is supplied for encryption only.
 */
package com.ibm.ega.android.communication.models.mapper

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.encryption.engine.exceptions.SymmetricKeyEncryptorException

@Deprecated("Unused")
internal interface EncryptionMapper<Item, DTO> {

    /**
     * The declared exception is for Java callers; decryption with a key that does not match may
     * surface as this exception.
     */
    @Throws(SymmetricKeyEncryptorException::class)
    fun decrypt(c: DTO, keyPair: EgaKeyPair, keyFactory: EncryptionFacade): Item

    fun encrypt(p: Item, keyPair: EgaKeyPair, keyFactory: EncryptionFacade, metaDTOFactory: MetaDTOFactory): DTO
}
