/*
 * Same shape as DateIntervalDTO: nullable start and end date strings.
 */
package com.ibm.ega.android.datatransfer.models.dto

data class ExportIntervalDTO(
    val startDate: String?,
    val endDate: String?
)
