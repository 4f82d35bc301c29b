/*
 * Maps KvConnectAttachment to and from its DTO. fileName and the MIME type of fileType are encoded
 * on the way out and decoded on the way in, while location and size pass through unchanged.
 */
package com.ibm.ega.document.converter

import com.ibm.ega.android.common.file.FileType
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.document.models.kvconnect.KvConnectAttachment
import com.ibm.ega.document.models.kvconnect.KvConnectAttachmentDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class KvConnectAttachmentConverter @Inject constructor() :
    ModelConverter<KvConnectAttachmentDTO, KvConnectAttachment> {

    /**
     * Every DTO field is filled from the attachment, and location is copied without encoding.
     */
    override fun from(objOf: KvConnectAttachment): KvConnectAttachmentDTO {
        return KvConnectAttachmentDTO(
            fileName = objOf.fileName.plainStringToBase64Value(),
            fileType = objOf.fileType.mimeType.plainStringToBase64Value(),
            location = objOf.location,
            size = objOf.size
        )
    }

    /**
     * Only fileName is required; when it is missing, a MappingException is thrown with a message
     * that names Document. A missing fileType falls back to PDF and a missing size to 0L. For
     * example, a DTO holding only a fileName that decodes to "a.pdf" becomes an attachment of type
     * PDF with size 0 and the DTO's location.
     */
    override fun to(objFrom: KvConnectAttachmentDTO): KvConnectAttachment =
        KvConnectAttachment(
            fileName = objFrom.fileName?.decoded
                ?: throw NetworkError.MappingException("fileName of Document must be not null"),
            fileType = objFrom.fileType?.let { FileType.findByMimeType(it.decoded) } ?: FileType.PDF,
            location = objFrom.location,
            size = objFrom.size ?: 0L
        )
}
