/*
 * Sorts URLs into four handling kinds by scheme and host, checking hosts against entries from a
 * WebViewWhitelist supplied at construction. It also parses JSON string arrays of whitelist
 * entries from text or from a file. Classification reads the whitelist on every call. If no
 * whitelist is available, it returns null, and so does a blank or malformed URL.
 */
package com.ibm.health.ega.ui.common.webview

import android.content.Intent

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.MalformedURLException
import java.net.URL

import timber.log.Timber

class WebViewHelper(private val webViewWhitelist: WebViewWhitelist) {
    sealed class WebViewType {
        object Email : WebViewType()
        object Dial : WebViewType()
        object ExternalWebView : WebViewType()
        object InternalWebView : WebViewType()

        /**
         * InternalWebView yields null because it needs no external activity, so callers keep the
         * page in their own WebView.
         */
        fun mapToIntentAction(): String? = when (this) {
            Dial -> Intent.ACTION_DIAL
            Email -> Intent.ACTION_SENDTO
            ExternalWebView -> Intent.ACTION_VIEW
            InternalWebView -> null
        }
    }

    /**
     * The whitelist is fetched first, so a null whitelist gives null even for mailto: or tel:
     * links. Scheme prefixes are checked before any host matching. For example, "tel:123" is Dial
     * whether or not it is whitelisted.
     */
    fun getWebViewTypeDependOfUrl(url: String?): WebViewType? =
        webViewWhitelist.getWhitelist()?.let { whitelist ->
            if (url.isNullOrBlank()) return null
            if (url.startsWith("mailto:")) {
                WebViewType.Email
            } else if (url.startsWith("tel:")) {
                WebViewType.Dial
            } else {
                checkDomain(url, whitelist).let { contains ->
                    contains?.let {
                        if (contains) {
                            WebViewType.InternalWebView
                        } else {
                            WebViewType.ExternalWebView
                        }
                    }
                }
            }
        }

    /**
     * Expects a JSON array of strings such as ["example.org"]. Gson throws JsonSyntaxException on
     * other input, and nothing here catches it.
     */
    fun retrieveWhiteListUrlsFromText(text: String): List<String> =
        Gson().fromJson(text, Array<String>::class.java).toList()

    /**
     * A blank name is logged and gives null without touching the file system.
     */
    fun retrieveWhiteListUrlsFromFile(filename: String): List<String>? {
        if (filename.isBlank()) {
            Timber.e("The filename is blank.")
            return null
        }
        val gson = Gson()
        return readJsonFileFromAssets(filename)?.let {
            gson.fromJson(it, Array<String>::class.java).toList()
        }
    }

    private fun checkDomain(url: String, validUrlList: List<String>) =
        try {
            URL(url).host.let { hostname ->
                (if (hostname.startsWith("www.")) hostname.substring(4) else hostname).let { host ->
                    var matches = false
                    for (item in validUrlList) {
                        if (hostOfEntry(item).equals(host, ignoreCase = true)) {
                            matches = true
                            break
                        }
                    }
                    matches
                }
            }
        } catch (e: MalformedURLException) {
            Timber.e("Either no legal protocol could be found in a specification string")
            null
        }

    private fun hostOfEntry(item: String): String {
        val entry = item.trim()
        val host = try {
            URL(entry).host
        } catch (e: MalformedURLException) {
            entry.substringBefore('/').substringBefore(':')
        }
        return host.removePrefix("www.")
    }

    /**
     * The path is relative to the process's working directory, not Android assets. Lines are
     * joined with no separator, which does not affect JSON tokens.
     */
    private fun readJsonFileFromAssets(filename: String): String? =
        try {
            BufferedReader(
                InputStreamReader(
                    FileInputStream(
                        "../ibmhealth-ega-ui/src/main/assets/$filename"
                    )
                )
            ).use { reader ->
                StringBuilder().let { stringBuilder ->
                    var line = reader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = reader.readLine()
                    }
                    stringBuilder
                }.toString()
            }
        } catch (e: IOException) {
            Timber.e("JSON not found in assets folder. Reason: ${e.message}")
            null
        } catch (e: JsonSyntaxException) {
            Timber.e("Unable to parse JSON. Reason: ${e.message}")
            null
        }
}
