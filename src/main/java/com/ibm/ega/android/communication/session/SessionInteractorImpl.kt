/*
 * Keeps the session in a BehaviorSubject, so each connect subscriber first receives the latest
 * state and then every later signIn or signOut change.
 */
package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * SignedOut by default.
 */
class SessionInteractorImpl : SessionInteractor {

    private val sessionState = BehaviorSubject.createDefault<SessionState>(SessionState.SignedOut)

    override fun connect(): Observable<SessionState> = sessionState

    override fun signOut() {
        sessionState.onNext(SessionState.SignedOut)
    }

    /**
     * A null keyPair still produces SignedIn, so isSignedIn is true while keyPair() on that state
     * throws.
     */
    override fun signIn(token: SessionToken, keyPair: EgaKeyPair?) {
        sessionState.onNext(SessionState.SignedIn(token, keyPair))
    }
}
