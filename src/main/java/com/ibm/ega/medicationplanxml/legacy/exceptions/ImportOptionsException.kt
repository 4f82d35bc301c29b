package com.ibm.ega.medicationplanxml.legacy.exceptions

/**
 * Exception carrying the import options that were rejected.
 */
class ImportOptionsException : SerializationException {

    constructor(message: String, cause: Throwable, options: List<String>) : super(message, cause) {
        // Both constructors copy the options into a new ArrayList, so later changes to the
        // caller's list don't alter what is reported.
        this.rejectedImportOptions = ArrayList(options)
    }

    constructor(message: String, options: List<String>) : super(message) {
        this.rejectedImportOptions = ArrayList(options)
    }

    /**
     * Get the list of import options that caused this exception.
     */
    val rejectedImportOptions: List<String>
}
