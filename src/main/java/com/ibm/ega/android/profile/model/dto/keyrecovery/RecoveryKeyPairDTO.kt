/*
 * Holds an optional key pair and converts it to a KeyItemPair, giving null when no pair is
 * present.
 */
package com.ibm.ega.android.profile.model.dto.keyrecovery

import com.ibm.ega.android.profile.model.dto.userprofile.KeyPairDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

data class RecoveryKeyPairDTO(val encryptionKeyPair: KeyPairDTO?) {
    fun toItem(): KeyItemPair? {
        return encryptionKeyPair?.toItem()
    }
}
