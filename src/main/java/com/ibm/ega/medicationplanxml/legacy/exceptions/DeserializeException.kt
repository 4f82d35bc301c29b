/*
 * Deserialization failure, a SerializationException with a message and an optional cause.
 */
package com.ibm.ega.medicationplanxml.legacy.exceptions

class DeserializeException : SerializationException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
