/*
 * Builds OIDC flow configurations for a Keycloak server from the injected base URL and OAuth
 * client settings. One path hands an authorization code to the shared authentication interactor;
 * the other builds the login-form URL locally and stores the resulting config through that
 * interactor.
 */
package com.ibm.health.ega.ui.authentication.interactor

import com.ibm.ega.android.common.util.notNullOrThrow
import com.ibm.ega.android.profile.EgaAuthenticationInteractor
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import io.reactivex.Single
import java.security.SecureRandom
import okhttp3.HttpUrl

class ConfiguredAuthenticationInteractor(
    private val authenticationInteractor: EgaAuthenticationInteractor,
    private val keycloakBaseUrl: String,
    private val oAuthClientConfig: EgaOAuthClientConfig
) {
    fun prepareOidcFlow(authorizationCode: String): Single<OidcFlowConfig> = authenticationInteractor.prepareOidcFlow(authorizationCode, keycloakBaseUrl, oAuthClientConfig.oAuthClientId, oAuthClientConfig.identityProviderTag)

    /**
     * Prepares and returns OIDC config to show keycloaks web login screen.
     */
    fun getConfigForKeycloakLoginForm(): Single<OidcFlowConfig> {
        // A fresh random long for each call, possibly negative, placed in both the URL and the
        // returned config so they carry the same value.
        val nonce = SecureRandom().nextLong().toString()
        val loginURL = builderWithBaseUrl(keycloakBaseUrl)
            .addPathSegment("protocol")
            .addPathSegment("openid-connect")
            .addPathSegment("auth")
            .addQueryParameter("client_id", oAuthClientConfig.oAuthClientId)
            .addQueryParameter("redirect_uri", "ega://login")
            .addQueryParameter("response_type", "code")
            .addQueryParameter("scope", "openid")
            .addQueryParameter("nonce", nonce)
            .build()
            .toString()
        // Storing runs on each subscription, not when this method is called, so nothing is saved
        // unless the caller subscribes.
        return Single
            .just(
                OidcFlowConfig(
                    loginURL,
                    nonce,
                    emptyList(),
                    oAuthClientConfig.identityProviderTag
                )
            )
            .doOnEvent { config, _ ->
                authenticationInteractor.storeOidcConfiguration(config)
            }
    }

    private fun builderWithBaseUrl(baseUrl: String): HttpUrl.Builder {
        // HttpUrl.parse yields null for a malformed base URL, and that null goes to notNullOrThrow
        // with a message naming the URL.
        return HttpUrl.parse(baseUrl).notNullOrThrow("URL $baseUrl seems to be malformed").newBuilder()
    }
}
