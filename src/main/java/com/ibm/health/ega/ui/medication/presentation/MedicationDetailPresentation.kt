package com.ibm.health.ega.ui.medication.presentation

import com.ibm.health.ui.MedicalCaseEntryPresentation

/**
 * View Model to represent the medication details presentation
 */
data class MedicationDetailPresentation(
        val sourceIsUpArrow: Boolean,
        val title: String,
        val subtitle: String,
        val sourceResId: Int,
        val isPrescriptionOnly: Boolean,
        val manufacturer: String?,
        val dosageForm: String?,
        val ingredients: String?,
        val pzn: String?,
        val packageSize: String?,
        val quantity: String?,
        val pharmacy: String?,
        val note: String?,
        val whenHandedOver: String?,
        val medicalCases: List<MedicalCaseEntryPresentation>
)
