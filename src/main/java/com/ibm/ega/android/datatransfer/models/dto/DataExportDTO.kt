/*
 * Carries one data export record; every field is nullable, and dates stay as unparsed strings.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState

/**
 * The data pool and export state use the communication module's types.
 */
data class DataExportDTO(
    val id: String?,
    val revision: String?,
    val dataPool: DataPool?,
    val exportState: ExportState?,
    val exportInterval: ExportIntervalDTO?,
    val documents: Int?,
    val created: String?,
    val lastUpdate: String?,
    val dateIntervalOfNewObjects: DateIntervalDTO?
)
