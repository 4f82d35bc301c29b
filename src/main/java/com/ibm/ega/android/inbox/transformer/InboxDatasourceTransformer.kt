/*
 * Adapts inbox message DTOs for a generic network data source. Decryption of a fetched DTO goes
 * through the encryption facade, conversion to a domain item goes through the converter, and the
 * Gson type tokens give the runtime types for a single DTO and for a list.
 */
package com.ibm.ega.android.inbox.transformer

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.inbox.data.converter.InboxMessageConverter
import com.ibm.ega.android.inbox.models.dto.InboxMessageDTO
import com.ibm.ega.android.inbox.models.item.InboxMessage
import java.lang.reflect.Type

class InboxDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val inboxMessageConverter: InboxMessageConverter
) :
    StandardNetworkDataSourceTransformer<InboxMessageDTO, InboxMessage> {
    /**
     * Created once per transformer, so each call to dtoType or dtoListType returns a Type from the
     * same token.
     */
    private val singleDTOType = InboxMessageDtoTypeToken()
    private val listDTOType = InboxMessageDtoListTypeToken()

    override fun toItem(dto: InboxMessageDTO): InboxMessage =
        inboxMessageConverter.to(dto)

    /**
     * The DTO's document meta information is handed to the facade together with the DTO and the
     * key pair.
     */
    override fun decrypt(dto: InboxMessageDTO, using: EgaKeyPair): Either<EgaError, InboxMessageDTO> =
        encryptionFacade.decrypt(dto, dto.documentDTO.metaInformation, using)

    override fun dtoType(): Type = singleDTOType.type

    override fun dtoListType(): Type = listDTOType.type
}
