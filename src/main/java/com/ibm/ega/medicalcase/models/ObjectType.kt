package com.ibm.ega.medicalcase.models

/**
 * Represents the type of the resource referenced by a medical case entry.
 */
enum class ObjectType {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes both.
     */
    AMBULANT_ENCOUNTER,
    APPOINTMENT,
    DENTAL_ENCOUNTER,
    DISABILITY,
    DOCUMENT,
    HOSPITAL_ENCOUNTER,
    MEDICATION_DISPENSE,
    MEDICATION_PLAN,
    ANY_ENCOUNTER
}
