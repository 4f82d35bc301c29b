/*
 * Declares a reset that takes public and private key strings and emits one KeyItemPair.
 */
package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair

import io.reactivex.Single

interface EgaKeyResetUseCase {
    fun execute(publicKey: String, privateKey : String) : Single<KeyItemPair>
}
