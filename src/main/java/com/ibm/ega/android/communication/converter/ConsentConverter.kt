/*
 * Maps consent records between the DTO and item models in both directions, copying plain fields as
 * they are and handing the coded consent type to CodeableConceptPlainConverter and each log entry
 * to ConsentLogEntryConverter. A null field on either side stays null.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import javax.inject.Inject

class ConsentConverter @Inject constructor(
    private val consentLogEntryConverter: ConsentLogEntryConverter,
    private val codeableConceptConverter: CodeableConceptPlainConverter
) :
    ModelConverter<ConsentDTO, Consent> {
    /**
     * Status text is read through ConsentStatus.fromValue here, while from writes the status name
     * back. A null list of log entries stays null, and an empty list maps to an empty list.
     */
    override fun to(objFrom: ConsentDTO): Consent = Consent(
        type = objFrom.type,
        clientId = objFrom.clientId,
        clientDescription = objFrom.clientDescription,
        consentType = objFrom.consentType?.let { codeableConceptConverter.to(it) },
        consentStatus = objFrom.consentStatus?.let { ConsentStatus.fromValue(it) },
        consentLogEntries = objFrom.consentLogEntries?.map { consentLogEntryConverter.to(it) },
        consentText = objFrom.consentText,
        grantedScopes = objFrom.grantedScopes
    )

    override fun from(objOf: Consent): ConsentDTO = ConsentDTO(
        type = objOf.type,
        clientId = objOf.clientId,
        clientDescription = objOf.clientDescription,
        consentType = objOf.consentType?.let { codeableConceptConverter.from(it) },
        consentStatus = objOf.consentStatus?.name,
        consentLogEntries = objOf.consentLogEntries?.map { consentLogEntryConverter.from(it) },
        consentText = objOf.consentText,
        grantedScopes = objOf.grantedScopes
    )
}
