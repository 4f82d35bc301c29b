/*
 * Serializable settings for an OIDC flow: URL, nonce, cookies and customer tag.
 */
package com.ibm.ega.android.profile.model.item.authentication

import java.io.Serializable

data class OidcFlowConfig(val url: String, val nonce: String, val cookies: List<String>, val customerTag: String): Serializable
