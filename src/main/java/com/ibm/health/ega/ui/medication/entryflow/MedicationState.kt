/*
 * Two states a MedicationEntity carries; EMPTY starts in CREATE.
 */
package com.ibm.health.ega.ui.medication.entryflow

enum class MedicationState {
    CREATE,
    UPDATE
}
