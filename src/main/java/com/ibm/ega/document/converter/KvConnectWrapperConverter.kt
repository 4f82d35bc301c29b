/*
 * Converts KV-Connect wrapper resources in both directions between the app model and the network
 * DTO, handing nested parts (document type, origin, attachments, meta, practitioner reference) to
 * the injected converters. The outgoing direction Base64-encodes the title and creation date and
 * leaves id and revision null. The incoming direction decodes those values, fills defaults for
 * absent fields and builds a synced server flag from the DTO's meta timestamps and revision.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.converter.ReferenceConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import org.threeten.bp.ZonedDateTime
import javax.inject.Inject
import javax.inject.Singleton

/**
 * [ModelConverter] to convert information between the [KvConnectWrapperResourceDTO], the internal used DTO received from the network,
 * and the [KvConnectWrapperResource] used by the app.
 */
@Singleton
class KvConnectWrapperConverter @Inject constructor(
    private val documentTypeConverter: DocumentTypeConverter,
    private val documentSourceConverter: DocumentSourceConverter,
    private val metaConverter: MetaConverter,
    private val referenceConverter: ReferenceConverter,
    private val kvConnectAttachmentConverter: KvConnectAttachmentConverter
) : ModelConverter<KvConnectWrapperResourceDTO, KvConnectWrapperResource> {

    /**
     * A blank title is replaced by the document type's text, or by an empty string when there is
     * no type, before encoding. For example, a title of "  " with type text "Befund" is sent as
     * the encoded "Befund".
     */
    override fun from(objOf: KvConnectWrapperResource) =
        KvConnectWrapperResourceDTO(
            id = null,
            revision = null,
            title = (objOf.title.takeIf(String::isNotBlank) ?: objOf.documentType?.text.orEmpty())
                .plainStringToBase64Value(),
            docType = objOf.documentType?.let(documentTypeConverter::from),
            origin = objOf.origin?.let(documentSourceConverter::from),
            creationDate = objOf.creationDate?.toDtoValue()?.plainStringToBase64Value(),
            attachments = objOf.attachments.map(kvConnectAttachmentConverter::from),
            metaInformation = objOf.meta?.let(metaConverter::from),
            newFlag = objOf.newFlag,
            practitionerRef = objOf.practitionerRef?.let(referenceConverter::from)
        )

    /**
     * A missing title fails the whole mapping with a MappingException. Other gaps get defaults: a
     * missing id gives "NONE" for both identifiers, no creation date gives the current time, no
     * new flag gives true, and no revision gives "0".
     */
    override fun to(objFrom: KvConnectWrapperResourceDTO) =
        KvConnectWrapperResource(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            title = objFrom.title?.decoded ?: throw NetworkError.MappingException("title of Document must be not null"),
            attachments = objFrom.attachments?.map(kvConnectAttachmentConverter::to) ?: emptyList(),
            documentType = objFrom.docType?.let(documentTypeConverter::to),
            origin = objFrom.origin?.let(documentSourceConverter::to),
            creationDate = objFrom.creationDate?.decoded?.toZonedDateTime() ?: ZonedDateTime.now(),
            newFlag = objFrom.newFlag ?: true,
            practitionerRef = objFrom.practitionerRef?.let(referenceConverter::to),
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let(metaConverter::to)
        )
}
