/*
 * Lists seven service kinds as singleton objects, each carrying a title string, icon drawable and
 * background color resource id picked by the exhaustive when blocks in the base class. Because the
 * class is sealed, adding a subtype makes each when fail to compile until it gets a branch.
 */
package com.ibm.health.ega.ui.home.servicetypes.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.ibm.health.ega.ui.R

// Resources are resolved from the concrete subtype while it is constructed.
sealed class ServiceType {

    /**
     * Resource names do not always match the subtype: Checkup takes the procedure title and Dental
     * the tooth title.
     */
    @StringRes
    val title: Int = when (this) {
        is Immunization -> R.string.ega_icon_immunization_title
        is Medication -> R.string.ega_icon_medication_title
        is Document -> R.string.ega_icon_document_title
        is Appointment -> R.string.ega_icon_appointment_title
        is Checkup -> R.string.ega_icon_procedure_title
        is Dental -> R.string.ega_icon_tooth_title
        is MedicalCase -> R.string.ega_icon_cases_title
    }

    @DrawableRes
    val drawable: Int = when (this) {
        is Immunization -> R.drawable.ega_common_ic_immunization
        is Medication -> R.drawable.ega_common_ic_medication
        is Document -> R.drawable.ega_common_ic_document
        is Appointment -> R.drawable.ega_common_ic_appointment
        is Checkup -> R.drawable.ega_home_ic_checkup
        is Dental -> R.drawable.ega_common_ic_dentist
        is MedicalCase -> R.drawable.ega_case
    }

    @ColorRes
    val color: Int = when (this) {
        is Immunization -> R.color.ega_immunisation_background
        is Medication -> R.color.ega_medication_background
        is Document -> R.color.ega_document_background
        is Appointment -> R.color.ega_appointment_background
        is Checkup -> R.color.ega_checkup_background
        is Dental -> R.color.ega_dentist_background
        is MedicalCase -> R.color.ega_medicalcase_background
    }

    /**
     * Each object is a single instance, so its three ids are computed once and kinds compare by
     * identity.
     */
    object Immunization : ServiceType()
    object Medication : ServiceType()
    object Document : ServiceType()
    object Appointment : ServiceType()
    object Checkup : ServiceType()
    object Dental : ServiceType()
    object MedicalCase : ServiceType()
}
