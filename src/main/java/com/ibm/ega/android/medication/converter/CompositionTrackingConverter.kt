/*
 * Converts a composition tracking record between its DTO and the item model, handing entries, the
 * composition reference and meta information to their own converters. `to` refuses a DTO that
 * lacks effectiveDate, its entry list or its composition reference, but it accepts a missing id or
 * meta. `from` rebuilds the DTO from the model's fields and leaves null in the two arguments
 * between the reference and meta.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.communication.converter.ModelConverter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CompositionTrackingConverter @Inject constructor(private val metaConverter: MetaConverter, private val referenceConverter: ReferenceConverter, private val entryConverter: CompositionTrackingEntryConverter) :
    ModelConverter<CompositionTrackingDTO, CompositionTracking> {

    override fun to(objFrom: CompositionTrackingDTO): CompositionTracking {
        // A missing id does not stop the mapping; the model gets the literal "NONE" instead.
        val id = objFrom.id ?: "NONE"
        // all required fields are validated before any nested conversion happens
        val effectiveDate = objFrom.effectiveDate ?: throw NetworkError.MappingException("effectiveDate is null in CompositionTrackingDTO")
        // The checks run in order: effectiveDate, then entries, then reference. A DTO missing both
        // effectiveDate and reference therefore reports only effectiveDate.
        val compositionTrackingEntries = objFrom.compositionTrackingEntries
            ?: throw NetworkError.MappingException("compositionTrackingEntries is null in CompositionTrackingDTO")
        val compositionReference = objFrom.compositionReference
            ?: throw NetworkError.MappingException("compositionReference is null in CompositionTrackingDTO")
        return CompositionTracking(
            effectiveDate,
            compositionTrackingEntries.map { entryConverter.to(it) },
            referenceConverter.to(compositionReference),
            id,
            objFrom.revision,
            objFrom.metaInformation?.let(metaConverter::to)
        )
    }

    override fun from(objOf: CompositionTracking): CompositionTrackingDTO {
        // Only meta is null-checked here; the other model fields are passed straight to their
        // converters.
        return CompositionTrackingDTO(objOf.effectiveDate, objOf.compositionTrackingEntries.map { entryConverter.from(it) }, referenceConverter.from(objOf.compositionReference), null, null, objOf.meta?.let(metaConverter::from))
    }
}
