/*
 * Lists the feature flags the eGA can report, and maps a flag name received as text to one of
 * these cases, falling back to UNKNOWN when no case matches.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Enumeration for feature flags set in the eGA.
 * The following list represents the features that the current eGA provides.
 */
enum class EgaFeature {
    TIMELINE,
    APP2APP,
    BASICDATA,
    PRACTITIONER_SEARCH,
    IMMUNIZATION_RECOMMENDATIONS,
    IMMUNIZATION_STATUS,
    CHECKUP_RECOMMENDATIONS,
    CHECKUP_STATUS,
    MEDICAL_ID,
    MEDICATION_ACTIVE_MEDICATION,
    MEDICATION_REMINDERS,
    MEDICATION_REMINDERS_SNOOZE,
    MEDICATION_INTERACTIONS,
    DX_EPA_EGA,
    DOCUMENT,
    IMMUNIZATION,
    MEDICATION_DISPENSE,
    MEDICATION_PLAN,
    PROCEDURE,
    ENCRYPTION_MODE_GCM,
    AMBULANT_CLAIM,
    HOSPITAL_CLAIM,
    DENTAL_CLAIM,
    DISABILITY_CONDITION,
    DISABILITY_CONDITION_APPOINTMENT_SUGGESTION,
    APPOINTMENT,
    CAREPROVIDERS,
    CLAIMS,
    GDT,
    KV_CONNECT,
    INSURANCE_INTERFACE,
    PRACTITIONER_LIST,
    PRACTITIONER_LIST_GENERATION,
    CHECKUP,
    MEDICATION,
    EMERGENCY_ID,
    DATA_SUBSCRIPTION,
    PRACTITIONER_CONNECTION,
    FORWARD_CRITICAL_ERRORS_TO_HOST_APP,
    MEDICAL_CASE,
    /**
     * Catch-all returned by fromValue for any text that names no other case, so callers never
     * receive null.
     */
    UNKNOWN;

    /**
     * fromValue scans all cases on each call and compares names ignoring case: "timeline" yields
     * TIMELINE, while "foo" yields UNKNOWN.
     */
    companion object {

        /**
         * maps FeatureFlags to enum case
         */
        fun fromValue(value: String): EgaFeature =
            EgaFeature.values().find { it.name.equals(value, ignoreCase = true) } ?: UNKNOWN
    }
}
