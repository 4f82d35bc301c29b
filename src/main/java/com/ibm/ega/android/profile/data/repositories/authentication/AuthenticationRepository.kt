package com.ibm.ega.android.profile.data.repositories.authentication

import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository which offers methods for authentication.
 * It is delegating its tasks to the [KeycloakNetworkDatasource].
 * The repository has the sole purpose to provide
 * an interface for the interactor regarding the process of
 * authentication.
 */
@Singleton
class AuthenticationRepository @Inject constructor(
        private val keycloakNetworkDatasource: KeycloakNetworkDatasource
) {

    /**
     * Function which returns a [Single] which emits a new [SessionToken]
     * after calling the [KeycloakNetworkDatasource].
     * @param authorization the auth code to exchange.
     * @see [KeycloakNetworkDatasource.exchangeCodeForToken]
     *
     * @return a [SessionToken] wrapped in a [Single]
     */
    fun exchangeCodeForToken(authorization: String): Single<SessionToken> =
            keycloakNetworkDatasource.exchangeCodeForToken(authorization)

    /**
     * Function which returns a [Single] which transforms a nonce and a hint
     * to a [KeycloakIntermediateRedirectResponse]
     * with help of the [KeycloakNetworkDatasource].
     * @param nonce The nonce
     * @param hint The login hint
     * @see [KeycloakNetworkDatasource.obtainKeycloakIntermediateRedirect]
     * @return A [KeycloakIntermediateRedirectResponse] wrapped in a [Single]
     */
    fun obtainKeycloakIntermediateRedirect(
            nonce: String,
            hint: String
    ): Single<KeycloakIntermediateRedirectResponse> =
            keycloakNetworkDatasource.obtainKeycloakIntermediateRedirect(nonce, hint)

    /**
     * Function which returns a [Single] which transforms a [KeycloakIntermediateRedirectResponse]
     * to a [KeycloakStateResponse].
     * @param keycloakIntermediateRedirectResponse A [KeycloakIntermediateRedirectResponse]
     * @see [KeycloakNetworkDatasource.obtainState]
     * @return A [KeycloakStateResponse] wrapped in a [Single]
     */
    fun obtainState(
            keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse
    ): Single<KeycloakStateResponse> =
            keycloakNetworkDatasource.obtainState(keycloakIntermediateRedirectResponse)

    /**
     * Function to refresh the token.
     * @param refreshToken The current refresh token
     * @see [KeycloakNetworkDatasource.refreshToken]
     * @return A refreshed [SessionToken] wrapped in a [Single]
     */
    fun refreshToken(refreshToken: String): Single<SessionToken> = keycloakNetworkDatasource.refreshToken(refreshToken)
}
