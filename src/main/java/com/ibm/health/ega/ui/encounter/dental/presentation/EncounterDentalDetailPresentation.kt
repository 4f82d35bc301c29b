/*
 * Holds the display values of one dental encounter detail entry: source icon and arrow flag, texts
 * for service, admission, treatments and practitioner, billable period, cost flag, date values and
 * medical cases. Month is optional; quarter and year are always set.
 */
package com.ibm.health.ega.ui.encounter.dental.presentation

import androidx.annotation.DrawableRes
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.health.ui.MedicalCaseEntryPresentation

data class EncounterDentalDetailPresentation(
    val sourceIsUpArrow: Boolean,
    val title: String?,
    val subtitle: String,
    @DrawableRes
    val sourceResId: Int,
    val typeOfService: String?,
    val admissionDate: String?,
    val treatments: String?,
    val practitioner: String?,
    val billablePeriod: Period?,
    val hasCostInfo: Boolean,
    val monthValue: Int?,
    val yearValue: Int,
    val quarterValue: Int,
    val medicalCases: List<MedicalCaseEntryPresentation>
)
