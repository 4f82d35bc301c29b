/*
 * Extracts a redirect response's parsed Location target and raw Set-Cookie values, throwing when
 * the target is unusable.
 */
package com.ibm.ega.android.profile.model.item.authentication

import com.ibm.ega.android.profile.exceptions.AuthenticationException
import okhttp3.HttpUrl
import okhttp3.Response
import java.net.MalformedURLException

data class KeycloakIntermediateRedirectResponse(val url: HttpUrl, val cookies: List<String>) {
    companion object {
        fun from(response: Response): KeycloakIntermediateRedirectResponse {
            val target = response.redirectTarget()
            // Empty list when no Set-Cookie header exists.
            val cookies = response.headers("Set-Cookie")
            return KeycloakIntermediateRedirectResponse(target, cookies)
        }

        private fun Response.redirectTarget(): HttpUrl {
            // A missing Location header raises AuthenticationException, while a present but
            // unparsable one raises MalformedURLException carrying the raw value.
            return header("Location")?.let { target ->
                HttpUrl.parse(target)
                    ?: throw MalformedURLException(target)
            } ?: throw AuthenticationException("The redirect target was null")
        }
    }
}
