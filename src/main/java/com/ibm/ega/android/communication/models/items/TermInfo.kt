package com.ibm.ega.android.communication.models.items

/**
 * Term - code, display and whole (text)
 */
data class TermInfo(
    val code: String?,
    val display: String?,
    val text: String?
)
