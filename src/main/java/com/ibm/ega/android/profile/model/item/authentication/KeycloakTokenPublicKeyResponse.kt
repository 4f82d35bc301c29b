package com.ibm.ega.android.profile.model.item.authentication

import com.google.gson.annotations.SerializedName

/**
 * Representation of the public key of the token response
 */
internal data class KeycloakTokenPublicKeyResponse(@SerializedName("public_key") val publicKey: String)
