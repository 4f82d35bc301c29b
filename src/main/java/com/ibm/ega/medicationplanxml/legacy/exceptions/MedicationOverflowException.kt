package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception signalling a medication overflow.
 * @property isStored True if the medication was stored
 */
class MedicationOverflowException : MedicationplanException {
    /**
     * Every constructor sets this, so it is never left unset. It tells the catcher whether the
     * medication was kept despite the overflow.
     */
    val isStored: Boolean

    constructor(message: String, stored: Boolean) : super(message) {
        isStored = stored
    }

    constructor(message: String, stored: Boolean, cause: Throwable) : super(message, cause) {
        isStored = stored
    }
}
