package com.ibm.health.ega.ui.common.webview

/**
 * Supplies whitelist entries; null means none, which makes classification return null.
 */
interface WebViewWhitelist {
    fun getWhitelist(): List<String>?
}
