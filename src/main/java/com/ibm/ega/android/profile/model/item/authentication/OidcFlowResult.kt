/*
 * Serializable result of an OIDC flow, holding only its anchor string.
 */
package com.ibm.ega.android.profile.model.item.authentication

import java.io.Serializable

data class OidcFlowResult(val anchor: String): Serializable
