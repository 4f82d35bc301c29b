/*
 * Maps documents between the domain Document and the wire DocumentDTO, handing type, origin and
 * meta to injected converters. Going out, the free-text fields pass through
 * plainStringToBase64Value; coming in, they are read back through decoded. Nested values are
 * converted only when they are present. The codeable converters return null for an empty value, so
 * an empty type or origin ends up absent in the DTO. The singleton keeps no state of its own, so
 * either direction can be called at any time.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toLocalDateString
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DocumentConverter @Inject constructor(
    private val documentTypeConverter: DocumentTypeConverter,
    private val documentSourceConverter: DocumentSourceConverter,
    private val metaConverter: MetaConverter
) :
    ModelConverter<DocumentDTO, Document> {

    /**
     * The two leading positional arguments are left null, and the Document's identifiers and
     * serverFlag are never read, so the DTO carries none of them. size and medicalId are copied as
     * they are, without encoding.
     */
    override fun from(objOf: Document): DocumentDTO {
        // creationDate is first turned into a local-date string and then encoded. A Document
        // rebuilt by to parses that same string, so only what toLocalDateString writes out reaches
        // the other side.
        return DocumentDTO(
            null,
            null,
            title = objOf.title.plainStringToBase64Value(),
            docType = objOf.documentType?.let { documentTypeConverter.from(it) },
            origin = objOf.origin?.let { documentSourceConverter.from(it) },
            size = objOf.size,
            creationDate = objOf.creationDate?.toLocalDateString()?.plainStringToBase64Value(),
            fileName = objOf.fileName.plainStringToBase64Value(),
            fileType = objOf.fileType.mimeType.plainStringToBase64Value(),
            note = objOf.note?.plainStringToBase64Value(),
            medicalId = objOf.medicalId,
            metaInformation = objOf.meta?.let { metaConverter.from(it) }
        )
    }

    /**
     * localIdentifier and identifier are both taken from the DTO id, with "NONE" when it is absent. A missing
     * title, size or fileName throws MappingException. Other gaps get defaults: creationDate
     * becomes the current time, fileType PDF, medicalId false and revision "0".
     */
    override fun to(objFrom: DocumentDTO): Document =
        Document(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            title = objFrom.title?.decoded ?: throw NetworkError.MappingException("title of Document must be not null"),
            documentType = objFrom.docType?.let { documentTypeConverter.to(it) },
            origin = objFrom.origin?.let { documentSourceConverter.to(it) },
            size = objFrom.size ?: throw NetworkError.MappingException("size of Document must be not null"),
            creationDate = objFrom.creationDate?.decoded?.toZonedDateTime() ?: ZonedDateTime.now(),
            fileName = objFrom.fileName?.decoded
                ?: throw NetworkError.MappingException("fileName of Document must be not null"),
            fileType = objFrom.fileType?.let { FileType.findByMimeType(it.decoded) } ?: FileType.PDF,
            note = objFrom.note?.decoded,
            medicalId = objFrom.medicalId ?: false,
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
}
