/*
 * Holds a data exchange consent with its coded consent type, status text, consent log entries and
 * data pool, each of which may be null.
 */
package com.ibm.ega.android.datatransfer.models.dto

import com.ibm.ega.android.communication.models.dto.ConsentLogEntryDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTOPlain

data class DataExchangeConsentDTO(
    val type: String?,
    val consentType: CodeableConceptDTOPlain?,
    val consentStatus: String?,
    val consentLogEntries: List<ConsentLogEntryDTO>?,
    val dataPool: String?
)
