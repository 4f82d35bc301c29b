package com.ibm.ega.android.profile.model.item.authentication

import com.google.gson.annotations.SerializedName

/**
 * Representation of the OIDC token response
 */
internal data class KeycloakTokenResponse(

    @SerializedName("access_token")
    val accessToken: String,

    @SerializedName("refresh_token")
    val refreshToken: String
)
