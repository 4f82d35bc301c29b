/*
 * Resets a user's keys by signing in with a recovered key pair and then uploading a
 * caller-supplied pair. The chain takes the first connection state, fails unless it is signed in,
 * and reads its token. It then pairs the token with the recovered key pair, calls signIn, and
 * finally emits whatever the upload returns. Nothing runs until the returned Single is subscribed.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import com.ibm.ega.android.profile.EgaKeyResetUseCase
import com.ibm.ega.android.profile.interactor.KeyResetInteractor
import com.ibm.ega.android.profile.model.item.userprofile.KeyItem
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Key Reset use case implementation.
 *
 * The given key pair is uploaded to the backend. Uploading requires an open session,
 * so the user is first signed in with the key pair from the key recovery interactor.
 */
@Singleton
class KeyResetUseCase @Inject constructor(
    private val keyResetInteractor: KeyResetInteractor,
    private val keyRecoveryInteractor: EgaKeyRecoveryInteractor,
    private val sessionInteractor: SessionInteractor
) : EgaKeyResetUseCase {

    /**
     * firstOrError makes the Single fail if connect completes without emitting. An exception
     * thrown by throwIfNotSignedIn inside doOnSuccess also becomes an error of the Single, which
     * skips every later step.
     */
    override fun execute(publicKey: String, privateKey: String): Single<KeyItemPair> {
        return sessionInteractor.connect()
            .firstOrError()
            .doOnSuccess { it.throwIfNotSignedIn() }
            .map { it.token() }
            .flatMap { token ->
                keyRecoveryInteractor.keyPair().map { Pair(token, it) }
            }
            .map { pair ->
                val token = pair.first
                // EgaKeyPair takes the private key first, then the public key.
                val keyPair = pair.second
                // signIn runs inside map, so its return value is only handed to the next flatMap,
                // which ignores it.
                sessionInteractor.signIn(token, EgaKeyPair(keyPair.private, keyPair.public))
            }.flatMap {
                // The keys uploaded are the execute parameters, not the recovered pair, and both
                // are tagged with the same KEY_FORMAT.
                keyResetInteractor.upload(
                    KeyItemPair(
                        KeyItem(publicKey, KEY_FORMAT),
                        KeyItem(privateKey, KEY_FORMAT)
                    )
                )
            }
    }

    companion object {
        /**
         * Format label attached to both uploaded keys.
         */
        private const val KEY_FORMAT: String = "pkcs1"
    }
}
