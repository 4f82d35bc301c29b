/*
 * Drives a sign-in through a Keycloak broker using OIDC. prepareOidcFlow fetches an intermediate
 * redirect and a state, builds a flow config that carries a random nonce, and publishes it to a
 * BehaviorSubject, which connectFlowConfig exposes. When the flow returns, oidcFlowCompleted reads
 * the anchor. A required action is emitted, and a cancellation action first signs in with its
 * action token. Otherwise the code is exchanged for a token whose JWT nonce must match the stored
 * config. A config must be published before signIn or requiredActionFlowCompleted can finish,
 * because both wait for the stored value.
 */
package com.ibm.ega.android.profile.interactor

import android.util.Base64
import com.google.gson.JsonParser
import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom
import com.ibm.ega.android.communication.session.SessionInteractor
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.data.repositories.authentication.AuthenticationRepository
import com.ibm.ega.android.profile.data.repositories.keystore.EncryptionKeysRepository
import com.ibm.ega.android.profile.exceptions.AuthenticationException
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Responsible for providing / using proper data in auth flow in order to successfully sign in.
 *
 * Uses the keycloak auth flow to obtain the auth state; the auth code from the flow result
 * is exchanged for the session token.
 */
@Singleton
class AuthenticationInteractor @Inject constructor(
    private val sessionInteractor: SessionInteractor,
    private val authenticationRepository: AuthenticationRepository,
    private val encryptionKeysRepository: EncryptionKeysRepository
) :
    EgaAuthenticationInteractor {

    /**
     * A BehaviorSubject replays its last value to new subscribers, so readers always get the most
     * recently stored config. prepareOidcFlow, requiredActionFlowCompleted and
     * storeOidcConfiguration each write to it.
     */
    private val oidcFlowConfig: BehaviorSubject<OidcFlowConfig> = BehaviorSubject.create()

    /**
     * The code exchange in signIn runs only when parseRequiredActions emits nothing. After a
     * successful sign-in the Maybe completes empty. When the anchor holds a required action, that
     * action is emitted instead.
     */
    override fun oidcFlowCompleted(result: OidcFlowResult): Maybe<RequiredAction> =
        Single.just(result).map { it.anchor }
            .flatMapMaybe(::parseRequiredActions)
            .flatMap(::signInForCancellationFlow)
            .switchIfEmpty(signIn(result).toMaybe())

    override fun prepareOidcFlow(
        authorizationCode: String,
        keycloakBaseUrl: String,
        oAuthClientId: String,
        customerTag: String
    ): Single<OidcFlowConfig> = Single.defer {
        // The nonce is drawn inside Single.defer, so each subscription gets a fresh value, which
        // may be negative. It goes out with the redirect request and is kept in the config for the
        // later JWT nonce check.
        val nonce = SecureRandom().nextLong().toString()
        // The redirect response feeds obtainState, whose state and cookies configOf places into
        // the config URL and the cookie list.
        authenticationRepository.obtainKeycloakIntermediateRedirect(nonce, customerTag)
            .flatMap(authenticationRepository::obtainState)
            .map { keycloakStateResponse ->
                configOf(
                    authorizationCode,
                    keycloakBaseUrl,
                    oAuthClientId,
                    customerTag,
                    keycloakStateResponse,
                    nonce
                )
            }
            .doOnSuccess(oidcFlowConfig::onNext)
    }

    /**
     * Pure fun, helper for building oidcFlowConfig
     */
    internal fun configOf(
        authorizationCode: String,
        keycloakBaseUrl: String,
        oAuthClientId: String,
        customerTag: String,
        keycloakStateResponse: KeycloakStateResponse,
        nonce: String
    ) = OidcFlowConfig(
        url = httpUrlBuilderFrom(keycloakBaseUrl)
            .addPathSegment("broker")
            .addPathSegment(customerTag)
            .addPathSegment("endpoint")
            .addQueryParameter("code", authorizationCode)
            .addQueryParameter("client_id", oAuthClientId)
            .addQueryParameter("state", keycloakStateResponse.state)
            .build().toString(),
        cookies = keycloakStateResponse.cookies,
        nonce = nonce,
        customerTag = customerTag
    )

    /**
     * The stored cookies, nonce and customerTag are kept, and only the URL is replaced by the
     * action URI. The result is stored again, so a later signIn checks the nonce against the same
     * value.
     */
    override fun requiredActionFlowCompleted(requiredAction: RequiredAction): Single<OidcFlowConfig> =
        oidcFlowConfig()
            .map { it.copy(url = requiredAction.actionUriWithParams()) }
            .doOnSuccess(::storeOidcConfiguration)

    override fun storeOidcConfiguration(oidcFlowConfig: OidcFlowConfig) =
        this.oidcFlowConfig.onNext(oidcFlowConfig)

    override fun connectFlowConfig(): Observable<OidcFlowConfig> = oidcFlowConfig

    override fun isKeyPairPresent(): Single<Boolean> = encryptionKeysRepository.isKeyPairPresent()

    override fun getKeyInformation(): Maybe<KeyInformation> = encryptionKeysRepository.getKeyInformation()

    /**
     * Emits nothing when the anchor lacks "required_action=", which sends oidcFlowCompleted to the
     * code exchange instead.
     */
    private fun parseRequiredActions(anchor: String): Maybe<RequiredAction> = Single.just(anchor)
        .filter { it.contains("required_action=") }
        .map { RequiredAction.of(it) }

    // On a cancellation required action, signs in with its action token; any other
    // required action is passed through unchanged.
    private fun signInForCancellationFlow(requiredAction: RequiredAction): Maybe<RequiredAction> =
        Single.just(requiredAction)
            .filter { it is RequiredAction.Cancellation }
            .flatMap { cancellationRequiredAction ->
                encryptionKeysRepository.getKeyPair()
                    .toMaybe()
                    .doOnError {
                        (cancellationRequiredAction as RequiredAction.Cancellation).actionToken?.let {
                            // When the key pair cannot be read, the action token is used to sign
                            // in without a key pair. The error still reaches the subscriber,
                            // because doOnError does not consume it.
                            sessionInteractor.signIn(SessionToken(it, ""))
                        }
                    }
                    .map<RequiredAction> { keypair ->
                        val actionToken = (cancellationRequiredAction as RequiredAction.Cancellation).actionToken
                            ?: throw AuthenticationException("No action token provided via required action")
                        // An action token comes with no refresh token, so an empty string is
                        // passed alongside the stored key pair.
                        sessionInteractor.signIn(
                            SessionToken(actionToken, ""),
                            EgaKeyPair(keypair.private, keypair.public)
                        )
                        // The action itself is emitted, so the caller still receives the
                        // cancellation action after the sign-in.
                        cancellationRequiredAction
                    }
            }.switchIfEmpty(Maybe.just(requiredAction))

    /**
     * The anchor must contain "code=", or an AuthenticationException is raised. The token is
     * zipped with the stored config, and a nonce mismatch fails with "Security Error: Nonce has
     * changed". Only then are the token and key pair handed to the session.
     */
    private fun signIn(oidcFlowResult: OidcFlowResult): Completable =
        Single.just(oidcFlowResult)
            .map { it.anchor }
            .errorIf(
                error = { AuthenticationException("No code found in anchor: $it") },
                onlyIf = { !it.contains("code=") }
            )
            .map(::extractCode)
            .flatMap(authenticationRepository::exchangeCodeForToken)
            .zipWith(oidcFlowConfig()) { token, oidcFlowConfig -> token to oidcFlowConfig }
            .filter { pair -> getNonceFromJWT(pair.first.token) == pair.second.nonce }
            .switchIfEmpty(Single.error(AuthenticationException("Security Error: Nonce has changed")))
            .map { it.first }
            .flatMap { token ->
                encryptionKeysRepository.getKeyPair().map { keyPair -> token to keyPair }
                    .doOnError {
                        // Without a readable key pair, the session still gets the token and
                        // refresh token. The error still propagates, so the sign-in in doOnSuccess
                        // is skipped.
                        sessionInteractor.signIn(
                            SessionToken(
                                token = token.token,
                                refreshToken = token.refreshToken
                            )
                        )
                    }
            }
            .doOnSuccess { pair ->
                sessionInteractor.signIn(
                    token = SessionToken(
                        token = pair.first.token,
                        refreshToken = pair.first.refreshToken
                    ),
                    keyPair = EgaKeyPair(pair.second.private, pair.second.public)
                )
            }.toCompletable()

    /**
     * For example, "state=x&code=abc&s=y" gives "abc". If no '&' follows the code, the rest of the
     * anchor is taken.
     */
    private fun extractCode(anchor: String) = anchor.substringAfter("code=").substringBefore('&')

    /**
     * Takes the current value, or waits for the first one if nothing has been stored yet.
     */
    private fun oidcFlowConfig() = oidcFlowConfig.firstOrError()

    private fun getNonceFromJWT(jwt: String): String {
        // A JWT has the form header.payload.signature, so the text between the first and last dot
        // is the payload. For example, "h.p.s" gives "p".
        val part = jwt.substringBeforeLast('.').substringAfter('.')
        // The payload is URL-safe Base64 JSON, and the value read from it is the "nonce" claim.
        val elem = JsonParser().parse(String(Base64.decode(part, Base64.URL_SAFE))).asJsonObject["nonce"]?.asString

        // A missing claim throws IllegalStateException inside signIn's filter. The sign-in then
        // fails with that error rather than the nonce-changed exception.
        return elem ?: error("nonce not given")
    }

    /**
     * Passes straight through to the repository. prepareOidcFlow chains this call and obtainState
     * itself.
     */
    override fun obtainKeycloakIntermediateRedirect(
        nonce: String,
        hint: String
    ): Single<KeycloakIntermediateRedirectResponse> =
        authenticationRepository.obtainKeycloakIntermediateRedirect(nonce, hint)

    override fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse> =
        authenticationRepository.obtainState(keycloakIntermediateRedirectResponse)
}
