package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Super class for all medicationplan exceptions
 */
abstract class MedicationplanException : RuntimeException {
    constructor(message: String) : super(message)
    /**
     * The cause may be null, in which case no cause is recorded.
     */
    constructor(message: String, cause: Throwable?) : super(message, cause)
}
