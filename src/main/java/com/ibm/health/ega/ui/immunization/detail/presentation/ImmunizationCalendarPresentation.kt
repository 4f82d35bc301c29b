package com.ibm.health.ega.ui.immunization.detail.presentation

/**
 * An ImmunizationCalendarPresentation represents the calendar entry data of an immunization.
 */
data class ImmunizationCalendarPresentation(
    val title: String?,
    val type: String?,
    val location: String?,

    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val notifyTimeMillis: Long,
    val isAllDayEvent: Boolean,

    val isExportable: Boolean
)
