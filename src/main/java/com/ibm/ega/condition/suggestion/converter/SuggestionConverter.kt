/*
 * Converts suggestions between their transfer and domain forms in both directions, delegating meta
 * information to the injected meta converter. Reading keeps only the start dates that are present
 * and decoded. Writing re-encodes each date as a Base64 value and leaves the two leading transfer
 * fields null.
 */
package com.ibm.ega.condition.suggestion.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.dto.SuggestionStartDateDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import javax.inject.Inject

class SuggestionConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<
            SuggestionDTO,
            Suggestion> {

    override fun to(objFrom: SuggestionDTO): Suggestion {
        // Suggestions without a server id fall back to "NONE"
        val id = objFrom.id ?: "NONE"
        // The same id fills both the local and server identifier, so every suggestion without a
        // server id shares "NONE".
        return Suggestion(
            localIdentifier = id,
            processedStartDates = objFrom.processedStartDates.mapNotNull { it.startDate?.decoded?.toZonedDateTime() },
            identifier = id,
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
    }

    /**
     * Null dates still produce an entry with a null start date. For example, [d1, null] becomes
     * two entries, but reading them back with to() yields only [d1].
     */
    override fun from(objOf: Suggestion): SuggestionDTO = SuggestionDTO(
        null,
        null,
        processedStartDates = objOf.processedStartDates.map { date ->
            SuggestionStartDateDTO(date?.toDtoValue()?.let { it.plainStringToBase64Value() })
        },
        metaInformation = objOf.meta?.let { metaConverter.from(it) }
    )
}
