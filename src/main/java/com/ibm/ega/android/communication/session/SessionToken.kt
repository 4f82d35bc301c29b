/*
 * Holds the token sent as the Bearer value and its refresh token.
 */
package com.ibm.ega.android.communication.session

data class SessionToken(
    val token: String,
    val refreshToken: String
)
