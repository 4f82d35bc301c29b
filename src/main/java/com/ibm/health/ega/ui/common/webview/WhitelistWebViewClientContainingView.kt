package com.ibm.health.ega.ui.common.webview

import android.content.Intent

interface WhitelistWebViewClientContainingView {
    fun startActivity(intent: Intent)
    val isDestroyed: Boolean
    val isFinishing: Boolean
}
