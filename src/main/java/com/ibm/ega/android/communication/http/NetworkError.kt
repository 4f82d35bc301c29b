package com.ibm.ega.android.communication.http

import com.ibm.ega.android.communication.models.items.ErrorMessage

/**
 * Custom exception thrown when network call returns a non-successful response or there is an error in mapping network data.
 */
sealed class NetworkError(msg: String, val errorMessage: ErrorMessage? = null) : IllegalStateException(msg) {
    /**
     * Thrown when user is not signed in.
     */
    object UserNotSignedInException : NetworkError("User is not signed in")
    /**
     * Thrown when there is no keypair in session.
     */
    object NoKeyPairInSessionException : NetworkError("No keypair in session")

    /**
     * Objects are singletons, so the stack trace is the one captured when the object was first
     * created, not where it is later thrown.
     */
    object TokenNotPresentException : NetworkError("Token is not present")
    object LocationHeaderNotPresentException : NetworkError("Location header of response is null")
    /**
     * Thrown when network call returns non-successful response.
     * @property error
     * Error message returned from backend.
     */
    data class RequestFailedException(
        val error: ErrorMessage
    ) : NetworkError(error.message.orEmpty(), error)

    /**
     * Thrown when a passed url is invalid; it carries no ErrorMessage, so errorMessage stays null.
     */
    object InvalidUrlException : NetworkError("Passed url is invalid.")

    /**
     * Thrown when there is an error in mapping network data.
     */
    class MappingException(msg: String) : NetworkError(msg)
}
