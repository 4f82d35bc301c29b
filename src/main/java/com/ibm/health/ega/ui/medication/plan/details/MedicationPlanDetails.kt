/*
 * Mapped plan result: a title plus the JSON the view renders.
 */
package com.ibm.health.ega.ui.medication.plan.details

data class MedicationPlanDetails(val title: String, val json: String)
