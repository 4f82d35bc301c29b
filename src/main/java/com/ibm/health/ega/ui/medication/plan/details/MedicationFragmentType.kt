/*
 * Maps each medication detail page to its index in the pager.
 */
package com.ibm.health.ega.ui.medication.plan.details

enum class MedicationFragmentType(val position: Int) {
    MEDICATION_PLAN(0),
    PROTOCOL(1)
}
