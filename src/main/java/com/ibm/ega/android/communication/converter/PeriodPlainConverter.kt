/*
 * Maps a period between the domain Period and a DTO whose start and end are plain text, using the
 * same toZonedDateTime and toDtoValue helpers as the encoded variant.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.PeriodDTOPlain
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Each bound is handled separately and a null start or end stays null both ways; no
 * plainStringToBase64Value wrapping happens here.
 */
@Singleton
class PeriodPlainConverter @Inject constructor() : ModelConverter<PeriodDTOPlain, Period> {

    /**
     * Converts a [PeriodDTOPlain] instance into a [Period].
     */
    override fun to(objFrom: PeriodDTOPlain): Period = Period(
        start = objFrom.start?.let { it.toZonedDateTime() },
        end = objFrom.end?.let { it.toZonedDateTime() }
    )

    /**
     * Converts a [Period] instance into a [PeriodDTOPlain].
     */
    override fun from(objOf: Period): PeriodDTOPlain = PeriodDTOPlain(
        start = objOf.start?.let { it.toDtoValue() },
        end = objOf.end?.let { it.toDtoValue() }
    )
}
