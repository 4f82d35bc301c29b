/*
 * Converts single consent log entries between DTO and item form. The status goes through
 * ConsentStatus.fromValue, and the timestamp through toZonedDateTime, then back through name and
 * toDtoValue.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.ConsentLogEntryDTO
import com.ibm.ega.android.communication.models.items.ConsentLogEntry
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConsentLogEntryConverter @Inject constructor() :
    ModelConverter<ConsentLogEntryDTO, ConsentLogEntry> {
    /**
     * Each field is mapped only when present, so a missing status or timestamp gives null and
     * never reaches fromValue or toZonedDateTime.
     */
    override fun to(objFrom: ConsentLogEntryDTO): ConsentLogEntry = ConsentLogEntry(
        consentStatus = objFrom.consentStatus?.let { ConsentStatus.fromValue(it) },
        timestamp = objFrom.timestamp?.let { it.toZonedDateTime() },
        version = objFrom.version
    )

    override fun from(objOf: ConsentLogEntry): ConsentLogEntryDTO = ConsentLogEntryDTO(
        consentStatus = objOf.consentStatus?.name,
        timestamp = objOf.timestamp?.let { it.toDtoValue() },
        version = objOf.version
    )
}
