/*
 * Holds an export date range; its start and end may each be absent.
 */
package com.ibm.ega.android.datatransfer.models

import org.threeten.bp.LocalDate

data class ExportInterval(
    val startDate: LocalDate?,
    val endDate: LocalDate?
)
