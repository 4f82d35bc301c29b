package com.ibm.ega.android.profile.model.dto.userprofile

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

/**
 * KeyPair content object for an EGA User's KeyPair
 */
data class KeyPairDTO(
    val publicKey: KeyDTO?,
    val privateKey: KeyDTO?
) {

    /**
     * Mapper function for [KeyPairDTO]
     */
    fun toItem(): KeyItemPair {
        // Both keys are required. A half-filled pair fails as a mapping error instead of producing
        // a partial KeyItemPair.
        if (privateKey == null || publicKey == null) {
            throw NetworkError.MappingException("Public key or private key are null")
        }

        // the private key is mapped before the public key
        val privateItem = privateKey.toItem()
        return KeyItemPair(
            publicKey.toItem(),
            privateItem
        )
    }

}
