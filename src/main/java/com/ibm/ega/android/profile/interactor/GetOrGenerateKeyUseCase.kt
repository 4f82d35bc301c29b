/*
 * Returns the stored key information, or generates new keys when none is stored, as an injectable
 * singleton use case.
 */
package com.ibm.ega.android.profile.interactor

import com.ibm.ega.android.profile.EgaGetOrGenerateKeyUseCase
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation

import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class GetOrGenerateKeyUseCase @Inject constructor(
  private val encryptionKeysRepository: EncryptionKeysRepository
) : EgaGetOrGenerateKeyUseCase {

    override fun getOrGenerateKey(): Single<KeyInformation> {
        // If the lookup completes empty, generateKeys is called. Single.defer delays that call
        // until the fallback is subscribed, so stored keys never trigger generation. An error from
        // the lookup propagates without generating.
        return encryptionKeysRepository.getKeyInformation()
            .switchIfEmpty(Single.defer { encryptionKeysRepository.generateKeys() })
    }
}
