package com.ibm.ega.android.datatransfer.models.dto

/**
 * Pairs a data pool with a status, both kept as nullable strings.
 */
data class DataPoolSubscriptionDTO(
    val dataPool: String?,
    val status: String?
)
