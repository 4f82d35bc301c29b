/*
 * Holds a date range whose nullable ends stay unparsed strings.
 */
package com.ibm.ega.android.datatransfer.models.dto

data class DateIntervalDTO(
    val startDate: String?,
    val endDate: String?
)
