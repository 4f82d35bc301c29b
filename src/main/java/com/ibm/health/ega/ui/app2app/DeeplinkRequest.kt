/*
 * Turns an incoming deep link Uri into a typed request that says what another app asks for. The
 * companion's fromUri picks an OAuth or a data-exchange request from the link's last path segment
 * and reads the matching query parameters into it. Each request keeps the caller's redirect URI,
 * and builds the return link with a file reference appended through addFileRefQueryParameter. Any
 * other path, or a null Uri, gives null.
 */
package com.ibm.health.ega.ui.app2app

import android.net.Uri

/**
 * packageName is open so each subclass can declare it as its own data-class property and pass it
 * up.
 */
sealed class DeeplinkRequest(open val packageName: String?) {

    companion object {
        /**
         * A null uri makes the subject null, which matches neither path constant and falls to the
         * else branch. Parameters absent from the link come back as null fields rather than
         * failing.
         */
        fun fromUri(uri: Uri?): DeeplinkRequest? = when (uri?.lastPathSegment) {
            DEEPLINK_PATH_OAUTH -> {
                val scope = uri?.getQueryParameter(QUERY_PARAM_SCOPE)
                val keyId = uri?.getQueryParameter(QUERY_PARAM_KEY_ID)
                val clientId = uri?.getQueryParameter(QUERY_PARAM_CLIENT_ID)
                val codeChallenge = uri?.getQueryParameter(QUERY_PARAM_CODE_CHALLENGE)
                val codeChallengeMethod = uri?.getQueryParameter(QUERY_PARAM_CODE_CHALLENGE_METHOD)
                val packageName = uri?.getQueryParameter(QUERY_PARAM_PACKAGE_NAME)
                val redirectUri = uri?.getQueryParameter(QUERY_PARAM_REDIRECT_URI)
                val apiKey = uri?.getQueryParameter(QUERY_PARAM_API_KEY)
                // The arguments are positional, so their order must follow the Authorization
                // constructor. Here redirectUri comes before scope and keyId.
                Authorization(
                    clientId,
                    codeChallenge,
                    codeChallengeMethod,
                    redirectUri,
                    scope,
                    keyId,
                    apiKey,
                    packageName
                )
            }
            DEEPLINK_PATH_DATA_EXCHANGE -> {
                val scope = uri?.getQueryParameter(QUERY_PARAM_SCOPE)
                val keyId = uri?.getQueryParameter(QUERY_PARAM_KEY_ID)
                val packageName = uri?.getQueryParameter(QUERY_PARAM_PACKAGE_NAME)
                val redirectUri = uri?.getQueryParameter(QUERY_PARAM_REDIRECT_URI)
                Data(scope, keyId, redirectUri, packageName)
            }
            else -> null
        }

        private const val DEEPLINK_PATH_OAUTH = "oauth2redirect"
        private const val DEEPLINK_PATH_DATA_EXCHANGE = "data"

        private const val QUERY_PARAM_CLIENT_ID = "client_id"
        private const val QUERY_PARAM_CODE_CHALLENGE = "code_challenge"
        private const val QUERY_PARAM_CODE_CHALLENGE_METHOD = "code_challenge_method"
        private const val QUERY_PARAM_KEY_ID = "key_id"
        private const val QUERY_PARAM_PACKAGE_NAME = "package_name"
        private const val QUERY_PARAM_REDIRECT_URI = "redirect_uri"
        private const val QUERY_PARAM_SCOPE = "scope"
        /**
         * Never read by fromUri; it is only written into outgoing redirect links.
         */
        private const val QUERY_PARAM_FILE_REFERENCE = "file_reference"
        private const val QUERY_PARAM_API_KEY = "api_key"
    }

    data class Authorization(
        val clientId: String?,
        val codeChallenge: String?,
        val codeChallengeMethod: String?,
        val redirectUri: String?,
        val scope: String?,
        val keyId: String?,
        val apiKey: String?,
        override val packageName: String?
    ) : DeeplinkRequest(packageName) {
        fun addFileRefQueryParameter(fileRef: String): String =
            "${redirectUri.orEmpty()}${if (redirectUri?.contains('?') == true) "&" else "?"}$QUERY_PARAM_FILE_REFERENCE=$fileRef"
    }

    data class Data(
        val scope: String?,
        val keyId: String?,
        val redirectUri: String?,
        override val packageName: String?
    ) : DeeplinkRequest(packageName) {
        fun addFileRefQueryParameter(fileRef: String): String =
            "${redirectUri.orEmpty()}${if (redirectUri?.contains('?') == true) "&" else "?"}$QUERY_PARAM_FILE_REFERENCE=$fileRef"
    }
}
