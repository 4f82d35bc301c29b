/*
 * Immutable display model for the ambulant encounter detail screen. Optional text fields are null
 * when there is nothing to show. The flags, year and quarter values and the case list come
 * precomputed, so the view only reads them.
 */
package com.ibm.health.ega.ui.encounter.ambulant.presentation

import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.MedicalCaseEntryPresentation

data class EncounterAmbulantDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String, // qualification
    val subtitle: String, // practitioner.name.text
    val sourceResId: Int,
    /** Fachrichtung */
    val typeOfService: String?,
    /** Behandlungsdatum */
    val admissionDate: String?,
    /** Gebührenerläuterung */
    val freeOrderPositions: String?,
    /** Behandelnde/r */
    val practitioner: String?,
    /** Zeitraum der Abrechnung */
    val billablePeriod: Period?,
    val hasCostInfo: Boolean,
    val hasDiagnosesInfo: Boolean,
    val yearValue: Int,
    val quarterValue: Int,
    val medicalCases: List<MedicalCaseEntryPresentation>
)
