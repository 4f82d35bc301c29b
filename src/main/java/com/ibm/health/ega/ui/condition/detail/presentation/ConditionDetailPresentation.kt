/*
 * Bundles the values shown for one condition detail: a required title, a numeric source id,
 * optional text fields and the list of medical case entries.
 */
package com.ibm.health.ega.ui.condition.detail.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Only title, sourceResId and medicalCases are required; sourceIsUpArrow is a nullable Boolean, so
 * it can be true, false or null.
 */
data class ConditionDetailPresentation(
    val title: String,
    val subtitle: String?,
    val sourceResId: Int,
    val sourceIsUpArrow: Boolean?,
    val period: String?,
    val duration: String?,
    val practitioner: String?,
    val diagnoses: String?,
    val diagnosesType: String?,
    val diagnosesBodySite: String?,
    val diagnosesCertainty: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>,
)
