/*
 * Carries one consent log entry as three nullable, unencrypted strings.
 */
package com.ibm.ega.android.communication.models.dto

data class ConsentLogEntryDTO(
    val consentStatus: String?,
    val timestamp: String?,
    val version: String?
)
