/*
 * Checks whether the public key from the authentication interactor matches the public key stored
 * in the user's freshly refreshed profile, emitting one Boolean. The key information is
 * flat-mapped into a profile refresh, the local key is converted to a PKCS1 string and compared,
 * and an empty result defaults to false.
 */
package com.ibm.health.ega.ui.authentication.usecase

import arrow.core.Either
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.EgaUserProfileInteractor
import com.ibm.ega.encryption.engine.EncryptionKeyFactory
import io.reactivex.Single

class IsCorrectKeypairPresentUseCase(private val authenticationInteractor: EgaAuthenticationInteractor,
                                     internal val userProfileInteractor: EgaUserProfileInteractor,
                                     internal val encryptionKeyFactory: EncryptionKeyFactory) {

    fun execute(): Single<Boolean> {
        return authenticationInteractor.getKeyInformation()
                .flatMap { keyInformation ->
                    userProfileInteractor.refresh()
                            .toMaybe()
                            .map { profileList ->
                                if (profileList.isNotEmpty()) {
                                    // Only the first profile is checked; a Left there is thrown,
                                    // so the Single fails instead of emitting false.
                                    val profile = profileList.first()
                                    val userProfile = when (profile) {
                                        is Either.Right -> profile.b
                                        is Either.Left -> throw IllegalStateException("key cannot be read", profile.a.asException())
                                    }

                                    val publicKeyPEMString = encryptionKeyFactory.getPublicKeyInPKCS1(keyInformation.publicKey)
                                    // A profile without a key pair or public key puts null on the
                                    // right side of the comparison.
                                    publicKeyPEMString == userProfile.keyPair?.publicKey?.key
                                } else false
                            }
                }
                .toSingle(false)
    }
}
