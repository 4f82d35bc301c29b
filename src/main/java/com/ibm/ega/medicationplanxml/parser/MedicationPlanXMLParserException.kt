/*
 * Defines the closed set of failures the medication plan XML parser can raise, each an
 * IllegalStateException carrying a fixed message. Because the class is sealed, a when over it can
 * cover every case without an else branch. Most cases are singleton objects with no cause.
 * DeserializeException keeps the underlying cause, and DuplicatePageException puts the page number
 * into its message.
 */
package com.ibm.ega.medicationplanxml.parser

sealed class MedicationPlanXMLParserException(msg: String, throwable: Throwable? = null)
    : IllegalStateException(msg, throwable) {

    object DifferentPlansException : MedicationPlanXMLParserException(
        msg = "The handed over XML is about a different medication plan. Reset the parser or scan a correct plan.",
        throwable = null
    )

    /**
     * Passes the cause on, so the original deserialization error can still be reached through the
     * exception's cause.
     */
    class DeserializeException(throwable: Throwable? = null) : MedicationPlanXMLParserException(
        msg = "Couldn't parse the payload of the medication plan data-matrix",
        throwable = throwable
    )

    object MissingIdException : MedicationPlanXMLParserException(
        msg = "The handed over medication plan page does not contain an id.", throwable = null
    )

    /**
     * A null currentPage leaves the page number out of the message.
     */
    class DuplicatePageException(currentPage: Int?) : MedicationPlanXMLParserException(
        msg = "The handed over medication plan page ${currentPage ?: ""}has been parsed before.",
        throwable = null
    )

    object MedicationPlanCompleteException : MedicationPlanXMLParserException(
        msg = "The parsed medication plan is complete. Reset the parser to begin with a new one.",
        throwable = null
    )

    object MissingPageCountException : MedicationPlanXMLParserException(
        msg = "Missing attribute pageCount in medication plan.", throwable = null
    )

    object MissingCurrentPageExcption : MedicationPlanXMLParserException(
        msg = "If the pageCount is > 1 then the current page can not be null.", throwable = null
    )

    object MissingPageCountExcption : MedicationPlanXMLParserException(
        msg = "If the currentPage is > 1 then the pageCount can not be null.", throwable = null
    )

    object UnsupportedVersionException : MedicationPlanXMLParserException(
        msg = "The version of the handed over medication plan is not supported.", throwable = null
    )
}
