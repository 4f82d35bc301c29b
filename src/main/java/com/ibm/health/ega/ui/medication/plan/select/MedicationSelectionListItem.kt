package com.ibm.health.ega.ui.medication.plan.select

/**
 * Common list item for medication selection.
 *
 * @param medicationSelection The select medication plan way.
 * @param title The list item title.
 * @param description The list item description.
 */
data class MedicationSelectionListItem(
        val medicationSelection: MedicationSelection,
        val title: String,
        val description: String)
