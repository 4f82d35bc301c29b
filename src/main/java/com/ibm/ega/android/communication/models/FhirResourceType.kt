package com.ibm.ega.android.communication.models

/**
 * Enum class describing the supported resource types on this SDK
 *
 * @property resourceType [String] value of the chosen FhirResourceType
 */
enum class FhirResourceType(val resourceType: String) {
    ALLERGY_INTOLERANCE("AllergyIntolerance"),
    CONDITION("Condition"),
    LIST("List"),
    OBSERVATION("Observation"),
    ORGANIZATION("Organization"),
    PATIENT("Patient"),
    PRACTITIONER("Practitioner"),
    /**
     * Adding a constant makes fromString accept its string with no other change.
     */
    MEDICATION_STATEMENT("MedicationStatement");

    /**
     * fromString matches case-insensitively, so "patient" gives PATIENT; an unknown string throws
     * IllegalArgumentException rather than returning null.
     */
    companion object {

        /**
         * Create FhirResourceType from [String]
         * @param resourceType String value
         */
        fun fromString(resourceType: String) =
            values().find { fhirResourceType ->
                fhirResourceType.resourceType.equals(
                    resourceType,
                    ignoreCase = true
                )
            } ?: throw IllegalArgumentException("Unknown resourceType: $resourceType")

    }

}
