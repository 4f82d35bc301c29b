/*
 * Sealed set of two singleton IllegalStateException errors with fixed messages, for a missing
 * profile or key pair.
 */
package com.ibm.ega.android.profile.exceptions

sealed class UserProfileException(msg: String) : IllegalStateException(msg) {

    object UserProfileNotFoundException : UserProfileException("UserProfile not found")

    object KeyPairNotFoundException : UserProfileException("Key Pair not found")
}
