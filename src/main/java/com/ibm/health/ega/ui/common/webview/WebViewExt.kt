/*
 * Optionally removes every cookie, then clears the WebView's cache, including disk files, and
 * destroys it.
 */
package com.ibm.health.ega.ui.common.webview

import android.webkit.CookieManager
import android.webkit.WebView

fun WebView.clearAndDestroy(clearCookies: Boolean = true) {
    if (clearCookies) {
        CookieManager.getInstance().removeAllCookies(null)
    }
    clearCache(true)
    destroy()
}
