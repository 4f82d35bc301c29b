/*
 * Refreshes the signed-in session: it reads the current session state, exchanges its refresh token
 * through the authentication repository, and signs in again with the result. The old key pair is
 * carried over when there is one. Any failure along the way, including having no session at all,
 * is reported as UserNotSignedInException.
 */
package com.ibm.ega.android.profile.usecase

import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.session.EgaRefreshTokenUseCase
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import io.reactivex.Completable
import javax.inject.Inject

class RefreshTokenUseCase @Inject constructor(
    private val authenticationRepository: AuthenticationRepository,
    private val sessionInteractor: SessionInteractor
) : EgaRefreshTokenUseCase {

    /**
     * Only the first emitted session state is used, and an empty stream fails here. A session
     * without a key pair does not abort the refresh; signIn then gets null instead.
     */
    override fun refreshToken(): Completable =
        sessionInteractor.connect().firstOrError()
            .flatMapCompletable { oldSession: SessionState ->
                authenticationRepository.refreshToken(oldSession.token().refreshToken)
                    .flatMapCompletable { sessionInteractor.signIn(it, try {oldSession.keyPair()}catch (t: NetworkError.NoKeyPairInSessionException){null}); Completable.complete() }
            }
            .onErrorResumeNext { Completable.error(NetworkError.UserNotSignedInException) }
}
