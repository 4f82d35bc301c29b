package com.ibm.ega.medicationplanxml.usecase.exceptions

/**
 * An exception hierarchy that contains exceptions thrown from the GetMedicationPlansForDisplayUseCase
 */
sealed class GetMedicationPlanForDisplayUseCaseException(
    msg: String,
    cause: Throwable?
) : IllegalStateException(msg, cause) {
    /**
     * The cause is non-nullable here, so this exception always wraps the failure that stopped the
     * medication lookup.
     */
    class MedicationRetrievalException(cause: Throwable) :
        GetMedicationPlanForDisplayUseCaseException("MedicationForMedicationPlan could not be retrieved.", cause)
}
