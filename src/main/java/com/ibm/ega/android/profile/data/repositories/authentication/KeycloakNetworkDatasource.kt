/*
 * Runs a Keycloak OpenID Connect login over OkHttp, each step as an RxJava Single. An auth
 * request's redirect is checked for an authorization code, and a second GET that replays its
 * cookies reads a state value from the next redirect. Form-encoded POSTs to the token endpoint
 * then turn an authorization code or a refresh token into a SessionToken. All requests share one
 * client that does not follow redirects, so each step reads the Location header itself.
 * obtainState needs the result of obtainKeycloakIntermediateRedirect.
 */
package com.ibm.ega.android.profile.data.repositories.authentication

import com.google.gson.Gson
import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.session.SessionToken
import com.ibm.ega.android.profile.exceptions.AuthenticationException
import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakTokenResponse
import io.reactivex.Single
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.util.UUID

class KeycloakNetworkDatasource(
    private val baseUrl: String,
    private val oAuthClientId: String,
    private val errorMessageConverter: ErrorMessageConverter
) {

    companion object {
        /**
         * Header name under which each refresh request carries a fresh random UUID, so every
         * refresh request has its own value.
         */
        const val REQUEST_TRACKER = "Request-Tracker"
        /**
         * Shared by every instance. Because redirects are not followed, a 3xx response reaches the
         * pipelines, and the target URL is read from its Location header.
         */
        private val httpClient: OkHttpClient = OkHttpClient.Builder()
            .followRedirects(false) // We need to extract the redirect URL!
            .build()
        internal val gsonConverter: Gson = Gson()

        /**
         * Request the public key used for the id token signature.
         */
        private fun requestPublicKeyForToken(url: String): Request {

            return Request.Builder()
                .url(HttpUrl.parse(url) ?: error("Cannot create openid url"))
                .build()
        }

        /**
         * Exchange the code into an access and refresh token.
         */
        private fun exchangeCodeForTokenRequest(baseUrl: String, clientId: String, authorizationCode: String): Request {
            return Request.Builder()
                .url(
                    HttpUrl.parse(baseUrl)?.resolve("protocol/openid-connect/token") ?: error("Cannot create openid url")
                )
                .post(
                    FormBody.Builder()
                        .add("client_id", clientId)
                        .add("grant_type", "authorization_code")
                        .add("redirect_uri", "ega://login")
                        .add("code", authorizationCode)
                        .build()
                ).build()
        }

        /**
         * Exchange the refresh token into a new access and refresh token.
         */
        private fun exchangeRefreshToken(baseUrl: String, clientId: String, refreshToken: String): Request {
            // Uses the same token endpoint and the same resolve rule as the code exchange, but
            // sends grant_type refresh_token and adds the tracking header.
            return Request.Builder()
                .url(
                    HttpUrl.parse(baseUrl)?.resolve("protocol/openid-connect/token") ?: error("Cannot create openid url")
                )
                .post(
                    FormBody.Builder()
                        .add("grant_type", "refresh_token")
                        .add("client_id", clientId)
                        .add("refresh_token", refreshToken)
                        .build()
                )
                .addHeader(REQUEST_TRACKER, UUID.randomUUID().toString())
                .build()
        }

        /**
         * Get the first redirect using openid connect.
         */
        private fun intermediateRedirectRequest(baseUrl: String, clientId: String, nonce: String, hint: String): Request {
            // addPathSegment appends to the existing path instead of resolving relative to it. The
            // query values are encoded by HttpUrl, and kc_idp_hint is the Keycloak parameter that
            // names the identity provider to use.
            val openIDConnectURL = HttpUrl.parse(baseUrl)!!
                .newBuilder()
                .addPathSegment("protocol")
                .addPathSegment("openid-connect")
                .addPathSegment("auth")
                .addQueryParameter("client_id", clientId)
                .addQueryParameter("redirect_uri", "ega://login")
                .addQueryParameter("response_type", "code")
                .addQueryParameter("scope", "openid")
                .addQueryParameter("nonce", nonce)
                .addQueryParameter("kc_idp_hint", hint)
                .build()
            return Request.Builder()
                .url(openIDConnectURL)
                .get()
                .build()
        }

        /**
         * Sends one Cookie header per stored cookie, so this GET carries the cookies saved from
         * the intermediate redirect.
         */
        internal fun obtainStateRequest(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Request {
            val builder = Request.Builder()
                .url(keycloakIntermediateRedirectResponse.url)
                .get()
            for (cookie in keycloakIntermediateRedirectResponse.cookies) {
                builder.addHeader("Cookie", cookie)
            }
            return builder.build()
        }

        /**
         * These checks are plain substring tests on the whole URL, so a match anywhere counts,
         * including in the host or path.
         */
        internal fun String.isStateResponse(): Boolean {
            return contains("state")
        }

        private fun String.isCodeResponse(): Boolean {
            return contains("code")
        }

        internal fun String.isErrorResponse(): Boolean {
            return contains("error")
        }

        internal fun String.extractState(): String {
            return substringAfterLast("state=").substringBefore("&")
        }

        internal fun String.extractError(): String {
            return substringAfterLast("error=").substringBefore("&").replace('+', ' ')
        }

    }

    /**
     * Intermediate redirect to Keycloak.
     */
    fun obtainKeycloakIntermediateRedirect(nonce: String, hint: String): Single<KeycloakIntermediateRedirectResponse> {
        // A response that is not a redirect becomes an AuthenticationException through
        // switchIfEmpty. The error check runs before the code check, so an error redirect reports
        // its own error text rather than the generic message.
        return Single.just(nonce)
            .map { intermediateRedirectRequest(baseUrl, oAuthClientId, it, hint) }
            .flatMap<Response> { httpClient.singleRequest(it) }
            .filter { it.isRedirect }
            .switchIfEmpty(Single.error(AuthenticationException("Error while obtaining internal auth code: Keycloak response was no redirect")))
            .errorIf({ AuthenticationException("Error while performing intermediate redirect: ${redirectTarget(it).extractError()}") }) { redirectTarget(it).isErrorResponse() }
            .errorIf({ AuthenticationException("Unknown error while performing intermediate redirect. Given redirection url was: ${redirectTarget(it)}") }) { !redirectTarget(it).isCodeResponse() }
            .map { KeycloakIntermediateRedirectResponse.from(it) }
    }

    /**
     * The Location header is read once and the string is passed down the chain. The cookies from
     * the input are copied into the result next to the extracted state.
     */
    fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse> {
        return Single.just(keycloakIntermediateRedirectResponse)
            .map { obtainStateRequest(it) }
            .flatMap { httpClient.singleRequest(it) }
            .filter { it.isRedirect }
            .switchIfEmpty(Single.error(AuthenticationException("Error while obtaining state: Keycloak response was no redirect")))
            .map { redirectTarget(it) }
            .errorIf({ AuthenticationException("Error while obtaining state: ${it.extractError()}") }) { it.isErrorResponse() }
            .errorIf({ AuthenticationException("Unknown error while obtaining state. Given redirection url was: $it") }) { !it.isStateResponse() }
            .map { KeycloakStateResponse(it.extractState(), keycloakIntermediateRedirectResponse.cookies) }
    }

    /**
     * A response that fails isSuccessfulContentType for JSON is turned into the error built by
     * handleResponseError. Otherwise the body is parsed as a KeycloakTokenResponse and its two
     * tokens become the SessionToken.
     */
    fun exchangeCodeForToken(authorization: String): Single<SessionToken> {
        return Single.just(authorization)
            .map { exchangeCodeForTokenRequest(baseUrl, oAuthClientId, it) }
            .flatMap<Response> { httpClient.singleRequest(it) }
            .errorIf({ it.handleResponseError(gsonConverter, errorMessageConverter) }) { !it.isSuccessfulContentType("application/json") }
            .map { it.toReader() }
            .map { gsonConverter.fromJson(it, KeycloakTokenResponse::class.java) }
            .map { SessionToken(it.accessToken, it.refreshToken) }
    }

    /**
     * Same response handling as exchangeCodeForToken; only the request differs, which carries the
     * refresh grant and the tracking header.
     */
    fun refreshToken(refreshToken: String): Single<SessionToken> {
        return Single.just(refreshToken)
            .map { exchangeRefreshToken(baseUrl, oAuthClientId, it) }
            .flatMap<Response> { httpClient.singleRequest(it) }
            .errorIf({ it.handleResponseError(gsonConverter, errorMessageConverter) }) { !it.isSuccessfulContentType("application/json")
            }
            .map { it.toReader() }
            .map { gsonConverter.fromJson(it, KeycloakTokenResponse::class.java) }
            .map { SessionToken(it.accessToken, it.refreshToken) }
    }

    /**
     * Throws an AuthenticationException when a redirect has no Location header, so every caller
     * gets a non-null target string.
     */
    private fun redirectTarget(response: Response) : String = response.header("Location") ?: throw AuthenticationException("The redirect target was null - something went wrong in the authentication flow")

}
