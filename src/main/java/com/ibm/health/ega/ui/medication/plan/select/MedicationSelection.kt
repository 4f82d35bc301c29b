package com.ibm.health.ega.ui.medication.plan.select

/**
 * The select medication plan way.
 *
 * @see LOAD_EPA
 * @see SCAN
 */
enum class MedicationSelection {
    /**
     * Loading needs no consent check; scanning requires consent first.
     */
    LOAD_EPA,
    SCAN
}
