/*
 * Describes a client consent. Every field is nullable yet must be passed, and the consent type
 * uses the plain codeable concept form.
 */
package com.ibm.ega.android.communication.models.dto

import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class ConsentDTO(
    val type: String?,
    val clientId: String?,
    val clientDescription: String?,
    val consentType: CodeableConceptDTOPlain?,
    val consentStatus: String?,
    val consentLogEntries: List<ConsentLogEntryDTO>?,
    val consentText: String?,
    val grantedScopes: List<String>?
)
