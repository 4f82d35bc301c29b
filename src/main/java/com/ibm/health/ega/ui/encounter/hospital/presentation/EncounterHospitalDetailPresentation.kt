/*
 * Groups the values of one hospital encounter detail into a single immutable data class, with
 * nullable text fields and a list of medical case entries.
 */
package com.ibm.health.ega.ui.encounter.hospital.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * All nineteen properties feed the generated equals, hashCode and copy, and medicalCases is
 * compared element by element.
 */
data class EncounterHospitalDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: Int,
    val subtitle: String,
    val sourceResId: Int,
    val periodStart: String?,
    val periodEnd: String?,
    val principleDiagnosis: String?,
    val secondaryDiagnosis: String?,
    val organization: String?,
    val address: String?,
    val type: String?,
    val claim: String?,
    val procedure: String?,
    val admitSource: Int?,
    val dismissingDepartment: String?,
    val otherDepartment: String?,
    val patientNumber: String?,
    val totalCosts: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>
)
