package com.ibm.ega.medicationplanxml.legacy.models

/**
 * Represents different times of a day.
 */
enum class MedicationTime {
    MORNING,
    NOON,
    EVENING,
    NIGHT,
    /**
     * This is the catch-all for any time not covered by the four named slots.
     */
    OTHER
}
