package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception thrown when the network is not available.
 */
class NetworkUnavailableException : NetworkException {
    /**
     * This passes an explicit null because NetworkException has no constructor without a cause.
     */
    constructor() : super(MESSAGE, null)
    constructor(cause: Throwable) : super(MESSAGE, cause)

    companion object {
        private val MESSAGE = "Network not available"
    }

}
