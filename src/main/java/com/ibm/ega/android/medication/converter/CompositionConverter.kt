/*
 * Maps between the network CompositionDTO and the Composition model in both directions. Each
 * nested field is handed to an injected converter from the communication module or to
 * SectionConverter. to() rejects DTOs that lack a subject or a date and fills defaults for the
 * other missing fields, while from() encodes plain strings back as Base64 values. The two
 * directions are not exact inverses, because defaults filled in by to() come back out as real
 * values.
 */
package com.ibm.ega.android.medication.converter

import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ExtensionConverter
import com.ibm.ega.android.communication.converter.FhirResourceConverter
import com.ibm.ega.android.communication.converter.IdentifierConverter
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.converter.ServerFlagConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionType

import javax.inject.Inject
import javax.inject.Singleton

import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * One shared instance serves every injection point; it keeps no state beyond the injected
 * converters.
 */
@Singleton
class CompositionConverter @Inject constructor(private val codeableConceptConverter: CodeableConceptConverter,
                                               private val extensionConverter: ExtensionConverter,
                                               private val fhirResourceConverter: FhirResourceConverter,
                                               private val identifierConverter: IdentifierConverter,
                                               private val metaConverter: MetaConverter,
                                               private val referenceConverter: ReferenceConverter,
                                               private val sectionConverter: SectionConverter,
                                               private val serverFlagConverter: ServerFlagConverter) : ModelConverter<CompositionDTO, Composition> {

    /**
     * Builds the model in Composition's constructor order. Missing lists become empty, status
     * becomes "final", type becomes CompositionType.MEDICATION_PLAN and title becomes a fixed plan
     * title. The server flag is derived from the meta information paired with the revision.
     */
    override fun to(objFrom: CompositionDTO): Composition {
        // Subject and date are the only fields whose absence fails the mapping, with a
        // NetworkError.MappingException naming the field.
        val subject = objFrom.subject ?: throw NetworkError.MappingException("subject is null in CompositionDTO")
        // The decoded date must be in ISO offset date-time form, with the zone offset included. It
        // is parsed later, inside the constructor call, so a malformed value fails in
        // ZonedDateTime.parse rather than as a MappingException.
        val date = objFrom.date ?: throw NetworkError.MappingException("date is null in CompositionDTO")
        // A missing id becomes "NONE" and fills both identifying constructor parameters, so two
        // DTOs without an id map to models with equal ids.
        val id = objFrom.id ?: "NONE"

        // Arguments follow the constructor order of Composition
        return Composition(
                objFrom.section?.map { sectionConverter.to(it) } ?: emptyList(),
                objFrom.contained?.map { fhirResourceConverter.to(it) } ?: emptyList(),
                objFrom.identifier?.let { identifierConverter.to(it) },
                objFrom.status?.decoded ?: "final",
                objFrom.type?.let { CompositionType(codeableConceptConverter.to(it)) } ?: CompositionType.MEDICATION_PLAN,
                objFrom.language?.decoded,
                objFrom.extension?.map { extensionConverter.to(it) } ?: emptyList(),
                referenceConverter.to(subject),
                ZonedDateTime.parse(date.decoded, DateTimeFormatter.ISO_OFFSET_DATE_TIME),
                objFrom.author?.map { referenceConverter.to(it) } ?: emptyList(),
                objFrom.custodian?.let { referenceConverter.to(it) },
                objFrom.title?.decoded ?: "Patientenbezogener Medikationsplan",
                // the id fills both identifying parameters
                id,
                id,
                objFrom.revision,
                objFrom.metaInformation?.let { metaConverter.to(it) },
                serverFlagConverter.to(objFrom.metaInformation to objFrom.revision))
    }

    /**
     * Encodes status, language, the date (first formatted by toDtoValue) and title with
     * plainStringToBase64Value. Defaults filled in by to(), such as the "final" status, go out as
     * real values. One argument is always passed as null, and the server flag has no counterpart
     * on this side.
     */
    override fun from(objOf: Composition): CompositionDTO {
        // Arguments follow the constructor order of CompositionDTO
        return CompositionDTO(
                objOf.section.map { sectionConverter.from(it) },
                objOf.contained.map { fhirResourceConverter.from(it) },
                objOf.uid?.let { identifierConverter.from(it) },
                objOf.status.plainStringToBase64Value(),
                codeableConceptConverter.from(objOf.type),
                objOf.language?.let { it.plainStringToBase64Value() },
                objOf.extension.map { extensionConverter.from(it) },
                objOf.subject?.let { referenceConverter.from(it) },
                (objOf.date.toDtoValue()).plainStringToBase64Value(),
                objOf.authorReference?.map { referenceConverter.from(it) },
                objOf.custodian?.let { referenceConverter.from(it) },
                objOf.title.plainStringToBase64Value(),
                null,
                objOf.revision,
                objOf.meta?.let { metaConverter.from(it) }
        )
    }
}
