/*
 * Abstract base for serialization errors, with a message and an optional cause.
 */
package com.ibm.ega.medicationplanxml.legacy.exceptions

abstract class SerializationException : MedicationplanException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)
}
