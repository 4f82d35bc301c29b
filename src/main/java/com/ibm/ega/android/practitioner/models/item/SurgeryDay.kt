/*
 * Holds an optional day title with its surgery hours, defaulting to none.
 */
package com.ibm.ega.android.practitioner.models.item

data class SurgeryDay(val title: String?, val surgeryHours: List<SurgeryHour> = emptyList())
