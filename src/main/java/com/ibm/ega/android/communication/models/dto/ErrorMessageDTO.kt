/*
 * Holds an error's code, trace id, message and description, each nullable.
 */
package com.ibm.ega.android.communication.models.dto

data class ErrorMessageDTO(
    val code: Int?,
    val traceId: String?,
    val message: String?,
    val description: String?
)
