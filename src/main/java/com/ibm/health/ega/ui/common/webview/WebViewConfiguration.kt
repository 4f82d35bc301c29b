/*
 * Serializable value pairing a title resource id with a link string.
 */
package com.ibm.health.ega.ui.common.webview

import java.io.Serializable

data class WebViewConfiguration(
    val titleRes: Int,
    val link: String
) : Serializable
