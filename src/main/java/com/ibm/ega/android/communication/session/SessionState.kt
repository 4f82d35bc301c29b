/*
 * Models the session as either signed out or signed in with a token and an optional key pair, and
 * offers accessors that turn a missing value into a NetworkError.
 */
package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError

/**
 * Represents current status of a session.
 */
sealed class SessionState {

    object SignedOut : SessionState()
    data class SignedIn(val token: SessionToken, val keyPair: EgaKeyPair?) : SessionState()

    fun isSignedIn() = this !is SessionState.SignedOut


    fun throwIfNotSignedIn() {
        if (!isSignedIn()) {
            throw NetworkError.UserNotSignedInException
        }
    }

    fun token(): SessionToken {
        // The safe cast yields null for SignedOut, so the elvis throws TokenNotPresentException
        // instead of a ClassCastException.
        return (this as? SessionState.SignedIn)?.token ?: throw NetworkError.TokenNotPresentException
    }

    /**
     * @throws [NetworkError.NoKeyPairInSessionException] when the session does not contain any keyPairs.
     */
    fun keyPair(): EgaKeyPair {
        return (this as? SessionState.SignedIn)?.keyPair ?: throw NetworkError.NoKeyPairInSessionException
    }
}
