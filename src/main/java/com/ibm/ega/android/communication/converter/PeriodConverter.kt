/*
 * Maps a time period between its DTO, whose start and end are encoded values read through their
 * decoded text, and the domain Period holding zoned date-times, converting each bound on its own.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.PeriodDTO
import com.ibm.ega.android.communication.models.items.Period
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A bound with no decoded text becomes null; going out, each present bound is formatted by
 * toDtoValue and then wrapped with plainStringToBase64Value.
 */
@Singleton
class PeriodConverter @Inject constructor() : ModelConverter<PeriodDTO, Period> {

    /**
     * Converts a [PeriodDTO] instance into a [Period].
     */
    override fun to(objFrom: PeriodDTO): Period = Period(
        start = objFrom.start?.decoded?.let { dtoValue -> dtoValue.toZonedDateTime() },
        end = objFrom.end?.decoded?.let { it.toZonedDateTime() }
    )

    /**
     * Converts a [Period] instance into a [PeriodDTO].
     */
    override fun from(objOf: Period): PeriodDTO = PeriodDTO(
        start = objOf.start?.let { it.toDtoValue() }?.let { it.plainStringToBase64Value() },
        end = objOf.end?.let { it.toDtoValue() }?.let { it.plainStringToBase64Value() }
    )
}
