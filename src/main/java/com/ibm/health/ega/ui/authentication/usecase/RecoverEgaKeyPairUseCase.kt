/*
 * Uses a user-supplied key to get a key pair from the key recovery interactor, opens a session,
 * and passes the pair to sign-in with the session token, emitting Unit.
 */
package com.ibm.health.ega.ui.authentication.usecase

import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.profile.EgaKeyRecoveryInteractor
import io.reactivex.Observable
import io.reactivex.Single

class RecoverEgaKeyPairUseCase (
    private val keyRecoveryInteractor: EgaKeyRecoveryInteractor,
    private val sessionInteractor: SessionInteractor) {

    fun execute(key: String): Single<Unit> {
        return keyRecoveryInteractor.validate(key).fold()
            .flatMap { keypair ->
                sessionInteractor.connect().flatMap {
                    // A fresh EgaKeyPair is built from the private and public parts of the second
                    // element of the validated result.
                    sessionInteractor.signIn(it.token(), EgaKeyPair(keypair.second.private, keypair.second.public))
                    // The emitted Unit becomes the Single's value, and firstOrError fails if
                    // connect completes without emitting.
                    Observable.just(Unit).firstOrError().toObservable() }.firstOrError()
            }
    }
}
