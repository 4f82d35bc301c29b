/*
 * Maps between inbox message transfer objects and domain messages field by field, and hands the
 * nested document to DocumentConverter in both directions.
 */
package com.ibm.ega.android.inbox.data.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import com.ibm.ega.document.converter.DocumentConverter
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class InboxMessageConverter @Inject constructor(private val documentConverter: DocumentConverter) :
    ModelConverter<InboxMessageDTO, InboxMessage> {

    override fun to(objFrom: InboxMessageDTO): InboxMessage = InboxMessage(
        objFrom.id,
        documentConverter.to(objFrom.documentDTO),
        objFrom.documentLink,
        objFrom.clientId,
        objFrom.documentVendorType
    )

    /**
     * The argument order differs from to(): here link and vendor type come before clientId, and
     * the document comes last, so the positions must follow InboxMessageDTO's parameter order.
     */
    override fun from(objOf: InboxMessage): InboxMessageDTO = InboxMessageDTO(
        objOf.id,
        objOf.documentLink,
        objOf.documentVendorType,
        objOf.clientId,
        documentConverter.from(objOf.document)
    )
}
