package com.ibm.health.ega.ui.immunization.detail.presentation

/**
 * An ImmunizationDetailPresentation represents the vaccination data to be shown in the UI.
 */
data class ImmunizationDetailPresentation(
    val title: String,
    val subtitle1: String?,

    val sourceResId: Int,
    val sourceIsUpArrow: Boolean?,
    val creationDateString: String?,

    val immunizationType: String?,
    val vaccine: String?,
    val lotNumber: String?,

    val isEditable: Boolean,
    val isDeletable: Boolean
)
