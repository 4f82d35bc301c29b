/*
 * Lets an OkHttp client share cookies with the Android webview through the webview's
 * CookieManager. Each cookie from a response is stored under the response URL. Requests read back
 * the manager's cookie string for that URL.
 */
package com.ibm.health.ega.ui.authentication.ui.keycloak

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebviewCookieHandler : CookieJar {
    private val webviewCookieManager = CookieManager.getInstance()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        val urlString = url.toString()

        cookies.forEach { cookie ->
            webviewCookieManager.setCookie(urlString, cookie.toString())
        }
    }

    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val urlString = url.toString()

        // The cookie string is split on ';' and each piece is parsed against the URL. Pieces that
        // fail to parse are dropped, and a null or empty string yields an empty list.
        return (webviewCookieManager.getCookie(urlString))?.let { cookieString ->
            cookieString
                .takeIf { it.isNotEmpty() }

                // split string into separate cookies
                ?.split(";".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()
                // parse into Cookie objects
                ?.mapNotNull { Cookie.parse(url, it) }
                ?: emptyList()
        } ?: emptyList()
    }
}
