package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * An exception hierarchy that contains exceptions thrown from the MedicationPlanXMLUseCase
 */
sealed class MedicationPlanXMLUseCaseException(msg: String, throwable: Throwable? = null) : IllegalStateException(msg, throwable) {

    /**
     * The message does not list the pages, so callers must read missingPages and totalPages;
     * totalPages may be null.
     */
    class MissingPagesException(val missingPages: List<Int>, val totalPages: Int?) : MedicationPlanXMLUseCaseException("There are missing pages.")

    object NotCompleteException : MedicationPlanXMLUseCaseException("Medication plan could not be parsed.")
}
