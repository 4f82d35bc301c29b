/*
 * Builds a PKCE authorization address for a pending deep-link authorization request, loads it in
 * the view's web view, and reacts to what the web view reports. afterBind reads
 * DeepLinkHandler.request and acts only when it is a DeeplinkRequest.Authorization, then clears
 * the handler data. isRedirectUri checks a URL for a consent answer and finishes the view to
 * match, while errorReceived turns web view error codes into exceptions for the technical error
 * dialog.
 */
package com.ibm.health.ega.ui.app2app

import android.webkit.WebViewClient
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.httpUrlBuilderFrom
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.takeIfTrue
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import timber.log.Timber

internal class ThirdPartyAuthorizationPresenter(
    private val identityProviderUrl: String
) :
    BasePresenter<ThirdPartyAuthorizationView>() {

    override fun afterBind(view: ThirdPartyAuthorizationView) {
        // Inside run, this is the request, so after the type check clientId, codeChallenge,
        // codeChallengeMethod and redirectUri are read from the authorization request.
        DeepLinkHandler.request.run {
            if (this is DeeplinkRequest.Authorization) {
                // The path is appended by plain string concatenation, so identityProviderUrl must
                // end with a slash or its last segment merges with "protocol".
                httpUrlBuilderFrom(identityProviderUrl + "protocol/openid-connect/auth")
                    .addQueryParameter(
                        QUERY_PARAM_RESPONSE_TYPE,
                        RESPONSE_TYPE_VALUE
                    )
                    .addQueryParameter(
                        QUERY_PARAM_SCOPE,
                        SCOPE_VALUE
                    )
                    .addQueryParameter(
                        QUERY_PARAM_CLIENT_ID,
                        clientId
                    )
                    .addQueryParameter(
                        QUERY_PARAM_CODE_CHALLENGE,
                        codeChallenge
                    )
                    .addQueryParameter(
                        QUERY_PARAM_CODE_CHALLENGE_METHOD,
                        codeChallengeMethod
                    )
                    .addQueryParameter(
                        QUERY_PARAM_REDIRECT_URI,
                        redirectUri
                    )
                    .build()
                    .toString()
                    .also {
                        view.loadUrlInWebview(it)
                    }
                // The request is cleared only after the URL was handed to the view, and only in
                // the authorization branch; other request types stay in the handler.
                DeepLinkHandler.resetData()
            }
        }
    }

    fun onBackPressed() {
        view?.finishWithBackPressed()
    }

    fun errorReceived(errorCode: Int?, errorDescription: CharSequence?) {
        // A null code falls to the else branch; the exception is only created and passed on, never
        // thrown, and for an unknown code it carries the description text, or a null message when
        // there is none.
        when (errorCode) {
            WebViewClient.ERROR_HOST_LOOKUP -> UnknownHostException()
            WebViewClient.ERROR_CONNECT -> StreamResetException(ErrorCode.CONNECT_ERROR)
            WebViewClient.ERROR_TIMEOUT -> SocketTimeoutException()
            -100 -> NetworkError.UserNotSignedInException
            else -> RuntimeException(errorDescription?.toString())
        }.apply {
            Timber.w("Webview Error: (Code: $errorCode, Description: $errorDescription)")
            // The dialog gets the mapped exception after the warning with the raw code and
            // description has been logged.
            view?.showTechnicalErrorDialog(this)
        }
    }

    /**
     * @param url the redirect URL that was received
     * @return true if URL contains a consent response, i.e. consent was given or access was denied, else false
     */
    fun isRedirectUri(url: String?) =
        (
                url
                    ?.run {
                        // A URL is checked for the granted marker first; the denied check sits
                        // right of the elvis, so it runs only when this branch yields null, and a
                        // null url skips both and returns false.
                        contains(CONSENT_GRANTED).takeIfTrue()
                    }
                    ?.also {
                        // The view receives the whole redirect URL unchanged.
                        view?.finishWithRedirect(url)
                    } ?: url
                    ?.run {
                        contains(CONSENT_NOT_GRANTED).takeIfTrue()
                    }
                    ?.also {
                        view?.finishWithConsentNotGranted()
                    }
                )
            ?.let { true }
            ?: false

    companion object {
        private const val SCOPE_VALUE = "ega.id.readonly"
        private const val RESPONSE_TYPE_VALUE = "code"
        private const val CONSENT_GRANTED = "code="
        private const val CONSENT_NOT_GRANTED = "error=access_denied"
        private const val QUERY_PARAM_RESPONSE_TYPE = "response_type"
        private const val QUERY_PARAM_CLIENT_ID = "client_id"
        private const val QUERY_PARAM_CODE_CHALLENGE = "code_challenge"
        private const val QUERY_PARAM_CODE_CHALLENGE_METHOD = "code_challenge_method"
        private const val QUERY_PARAM_REDIRECT_URI = "redirect_uri"
        private const val QUERY_PARAM_SCOPE = "scope"
    }
}
