/*
 * Signals that the database could not be created, using one fixed message and optionally wrapping
 * the causing Throwable.
 */
package com.ibm.ega.medicationplanxml.legacy.exceptions

class DatabaseCreationException : DatabaseException {
    constructor() : super(MESSAGE)
    constructor(cause: Throwable) : super(MESSAGE, cause)

    companion object {
        private val MESSAGE = "Couldn't create the database"
    }

}
