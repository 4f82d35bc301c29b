/*
 * Unchecked exception for missing meta information; all four constructors pass message and cause
 * straight to IllegalStateException.
 */
package com.ibm.ega.android.communication.encryption

/**
 * Thrown when required meta information is missing.
 */
class MetaInformationMissingException : IllegalStateException {

    constructor() : super()

    constructor(message: String?) : super(message)

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)
}
