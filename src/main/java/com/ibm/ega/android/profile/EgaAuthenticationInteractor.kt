package com.ibm.ega.android.profile

import com.ibm.ega.android.profile.model.item.authentication.KeycloakIntermediateRedirectResponse
import com.ibm.ega.android.profile.model.item.authentication.KeycloakStateResponse
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowConfig
import com.ibm.ega.android.profile.model.item.authentication.OidcFlowResult
import com.ibm.ega.android.profile.model.item.authentication.RequiredAction
import com.ibm.ega.android.profile.model.item.keystore.KeyInformation

import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Interactor handling EGA authentication.
 */
interface EgaAuthenticationInteractor {
    /**
     * Obtain flow configuration.
     */
    fun connectFlowConfig(): Observable<OidcFlowConfig>

    /**
     * Prepares an OIDC flow including completing with the authorization code from authorization server.
     */
    fun prepareOidcFlow(
        authorizationCode: String,
        keycloakBaseUrl: String,
        oAuthClientId: String,
        customerTag: String
    ): Single<OidcFlowConfig>

    /**
     * Deprecated step-by-step flow replaced by prepareOidcFlow; hint falls back to "tkoauth" when
     * omitted.
     */
    @Deprecated("use prepareOidcFlow")
    fun obtainKeycloakIntermediateRedirect(nonce: String, hint: String = "tkoauth"): Single<KeycloakIntermediateRedirectResponse>

    /**
     * Takes the response emitted by obtainKeycloakIntermediateRedirect as its input.
     */
    @Deprecated("use prepareOidcFlow")
    fun obtainState(keycloakIntermediateRedirectResponse: KeycloakIntermediateRedirectResponse): Single<KeycloakStateResponse>

    /**
     * Returns nothing, so callers cannot observe when storing finishes.
     */
    @Deprecated("use prepareOidcFlow")
    fun storeOidcConfiguration(oidcFlowConfig: OidcFlowConfig)

    /***
     * use to check if user token is already present
     * returns RequiredAction or null if user token is present
     * fails otherwise
     * */
    fun oidcFlowCompleted(result: OidcFlowResult): Maybe<RequiredAction>

    /**
     * Continues after oidcFlowCompleted emits a RequiredAction, yielding a flow config again.
     */
    fun requiredActionFlowCompleted(requiredAction: RequiredAction): Single<OidcFlowConfig>

    /**
     * Checks if key pair exists.
     *
     * @see [getKeyInformation] for more information.
     */
    fun isKeyPairPresent(): Single<Boolean>

    /**
     * Gets key information.
     */
    fun getKeyInformation(): Maybe<KeyInformation>
}
