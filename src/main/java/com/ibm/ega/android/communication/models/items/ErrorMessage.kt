package com.ibm.ega.android.communication.models.items

import java.io.Serializable

/**
 * Data class for an error message.
 */
data class ErrorMessage(
    val code: Int? = null,
    val traceId: String? = null,
    val message: String? = null,
    val description: String? = null,
    val requestId: String? = null
) : Serializable
