/*
 * Host-screen callbacks the client uses to launch intents and check lifecycle state.
 */
package com.ibm.health.ega.ui.common.webview

import android.content.Intent

interface WhitelistWebViewClientContainingView {
    fun startActivity(intent: Intent)
    fun isDestroyed(): Boolean
    fun isFinishing(): Boolean
}
