package com.ibm.ega.android.communication.models.dto

/**
 * Plain-string form of a period; start and end may each be null.
 */
data class PeriodDTOPlain(
    val start: String?,
    val end: String?
)
