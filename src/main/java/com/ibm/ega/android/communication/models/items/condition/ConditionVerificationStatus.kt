package com.ibm.ega.android.communication.models.items.condition

/**
 * The verification status of a condition, with the FHIR code ([rawType]) it is sent as.
 */
enum class ConditionVerificationStatus(val rawType: String) {
    PROVISIONAL("provisional"),

    DIFFERENTIAL("differential"),

    CONFIRMED("confirmed"),

    REFUTED("refuted"),

    ENTERED_IN_ERROR("entered-in-error"),

    UNKNOWN("unknown")
}
