/*
 * Holds one consent record: the client, consent type, current status, status history, consent text
 * and granted scopes, all nullable.
 */
package com.ibm.ega.android.communication.models.items

data class Consent(
    val type: String?,
    val clientId: String?,
    val clientDescription: String?,
    val consentType: CodeableConcept?,
    val consentStatus: ConsentStatus?,
    val consentLogEntries: List<ConsentLogEntry>?,
    val consentText: String?,
    val grantedScopes: List<String>?
)
