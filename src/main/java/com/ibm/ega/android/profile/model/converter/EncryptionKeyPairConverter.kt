/*
 * Converts a KeyItemPair into a KeyPairDTO for writing, and only in that direction.
 */
package com.ibm.ega.android.profile.model.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

/**
 * Converter for [KeyPairDTO] to [KeyItemPair].
 *
 */
internal class EncryptionKeyPairConverter : ModelConverter<KeyPairDTO, KeyItemPair> {
    /**
     * Always throws UnsupportedOperationException, with no message.
     */
    override fun to(objFrom: KeyPairDTO): KeyItemPair {
        // Only the conversion from KeyItemPair is supported
        throw UnsupportedOperationException()
    }

    override fun from(objOf: KeyItemPair): KeyPairDTO {
        // The public key and the private key are each mapped by their own toDTO call.
        return KeyPairDTO(
            publicKey = objOf.publicKey.toDTO(),
            privateKey = objOf.privateKey.toDTO()
        )
    }
}
