package com.ibm.health.ega.ui.appointment.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * Presentation model for appointment detail UI screen
 *
 */
data class AppointmentDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String,
    val subtitle: String,
    val sourceResId: Int,
    val startDate: String?,
    val shortTime: String?,
    val type: String,
    val comment: String?,
    val medicalCases: List<MedicalCaseEntryPresentation>
)
