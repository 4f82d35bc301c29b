/*
 * Sealed IllegalStateException subtypes report a missing composition or medication by id, or a
 * reference with no id; none passes a cause, so the throwable stays null.
 */
package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * An exception hierarchy that contains exceptions thrown from the GetMedicationPlansUseCase
 */
sealed class GetMedicationPlanUseCaseException(msg: String, throwable: Throwable? = null) :
    IllegalStateException(msg, throwable) {

    /**
     * The id is kept as a property and is also put into the message.
     */
    class CompositionNotFoundException(val id: String) :
        GetMedicationPlanUseCaseException("Composition $id not found.")

    class MedicationNotFoundException(val id: String) :
        GetMedicationPlanUseCaseException("MedicationForMedicationPlan $id not found.")

    /**
     * A singleton, since it carries no data that differs between failures.
     */
    object NullReferenceException :
        GetMedicationPlanUseCaseException("The reference of the MedicationStatement does not contain an id.")
}
