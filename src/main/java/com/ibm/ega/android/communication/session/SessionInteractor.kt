/*
 * Exposes the session state as a stream and lets callers switch it by signing in or out.
 */
package com.ibm.ega.android.communication.session

import com.ibm.ega.android.communication.encryption.EgaKeyPair
import io.reactivex.Observable

interface SessionInteractor {

    fun connect(): Observable<SessionState>

    fun signIn(token: SessionToken, keyPair: EgaKeyPair? = null)
    fun signOut()
}
