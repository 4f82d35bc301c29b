package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.keystore.KeyInformation

import io.reactivex.Single

/**
 * Use case to request private and public key pair.
 *
 * If these are not already present they are generated and stored.
 */
interface EgaGetOrGenerateKeyUseCase {
    /**
     * Callers receive KeyInformation whether stored or freshly generated.
     */
    fun getOrGenerateKey() : Single<KeyInformation>
}
