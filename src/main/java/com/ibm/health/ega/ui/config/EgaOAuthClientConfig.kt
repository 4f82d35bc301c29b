/*
 * Holds the OAuth client id and identity provider tag; being Serializable lets it go into an
 * Intent or Bundle extra.
 */
package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.LocalUser

import java.io.Serializable

data class EgaOAuthClientConfig(
    val oAuthClientId: String,
    val identityProviderTag: String,
    val localUser: LocalUser = LocalUser.DefaultUser
) : Serializable {
    companion object {
        val Empty = EgaOAuthClientConfig("", "")
    }
}
