/*
 * Maps procedures between the server DTO and the app item in both directions. Status, references,
 * activity definitions, codeable concepts and meta are handled by the injected converters. Reading
 * marks the item as synced with the server's created and updated times and its revision, and takes
 * the item date from the meta sortDate. Writing leaves id and revision null and puts the item date
 * into the meta lastUpdate, so a date read from sortDate is sent back as lastUpdate.
 */
package com.ibm.ega.android.procedure.converter

import com.ibm.ega.android.communication.converter.ActivityDefinitionConverter
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.procedure.models.dto.ProcedureDTO
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ProcedureConverter @Inject constructor(
    private val procedureStatusConverter: ProcedureStatusConverter,
    private val activityDefinitionConverter: ActivityDefinitionConverter,
    private val codeableConceptConverter: CodeableConceptConverter,
    private val metaConverter: ModelConverter<MetaDTO, Meta>,
    private val referenceConverter: ReferenceConverter
) : ModelConverter<ProcedureDTO, Procedure> {

    override fun to(objFrom: ProcedureDTO): Procedure {
        // Meta is converted once here and reused for both the meta field and the date.
        val meta = objFrom.metaInformation?.run(metaConverter::to)
        val sortDate = meta?.sortDate

        // A missing id gives "NONE" for both identifiers, and a missing revision gives "0". Status
        // and the subject display are read through their decoded values, and a missing definition
        // list becomes an empty list.
        return Procedure(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            status = objFrom.status?.decoded?.let(procedureStatusConverter::to),
            subject = objFrom.subject?.run { Reference(reference, display?.decoded) },
            context = objFrom.context?.let(referenceConverter::to),
            definition = objFrom.definition?.map(activityDefinitionConverter::to) ?: listOf(),
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            reference = objFrom.reference,
            code = objFrom.code?.run(codeableConceptConverter::to),
            category = objFrom.category?.run(codeableConceptConverter::to)?.run(::Category),
            meta = meta,
            date = sortDate
        )
    }

    /**
     * Status is encoded back with plainStringToBase64Value. When meta is null, the item date is
     * dropped, because copy only runs on a converted meta.
     */
    override fun from(objOf: Procedure): ProcedureDTO = ProcedureDTO(
        id = null,
        revision = null,
        subject = objOf.subject?.run(referenceConverter::from),
        status = objOf.status?.rawType?.plainStringToBase64Value(),
        context = objOf.context?.run(referenceConverter::from),
        definition = objOf.definition.map(activityDefinitionConverter::from),
        metaInformation = objOf.meta?.run(metaConverter::from)?.copy(lastUpdate = objOf.date?.toDtoValue()),
        reference = objOf.reference,
        code = objOf.code?.run(codeableConceptConverter::from),
        category = objOf.category?.run(codeableConceptConverter::from)
    )
}
