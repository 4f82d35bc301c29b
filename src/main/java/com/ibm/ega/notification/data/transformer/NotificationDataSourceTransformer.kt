/*
 * Adapts notification items and DTOs for a standard network data source. It supplies Gson type
 * tokens for deserialization, hands item/DTO conversion to the converter, and routes encryption
 * and decryption through the encryption facade. Sync results are recorded by copying an item with
 * an updated server flag. decryptAndConvert decrypts each fetched DTO and converts it, turning a
 * failure on one element into a Left so the rest of the list still comes through.
 */
package com.ibm.ega.notification.data.transformer

import arrow.core.Either
import arrow.core.left
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.notification.data.converter.NotificationConverter
import com.ibm.ega.notification.model.dto.CloudantDeleteObject
import com.ibm.ega.notification.model.dto.NotificationDTO
import com.ibm.ega.notification.model.item.NotificationItem
import java.lang.reflect.Type

class NotificationDataSourceTransformer(
    private val converter: NotificationConverter,
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<NotificationDTO, NotificationItem> {

    /**
     * The anonymous TypeToken subclass keeps the generic type at runtime, because
     * List<NotificationDTO> would otherwise lose its element type to erasure.
     */
    private val dtoTypeToken = object : TypeToken<NotificationDTO>() {}

    private val dtoListTypeToken = object : TypeToken<List<NotificationDTO>>() {}

    override fun dtoType(): Type = dtoTypeToken.type

    override fun dtoListType(): Type = dtoListTypeToken.type

    override fun toItem(dto: NotificationDTO): NotificationItem = converter.to(dto)

    override fun toDto(item: NotificationItem): NotificationDTO = converter.from(item)

    override fun idOf(item: NotificationItem): String = item.identifier

    /**
     * When the server flag has no revision id, the revision reported is the string "0".
     */
    override fun revisionOf(item: NotificationItem): String = item.serverFlag.revisionId() ?: 0.toString()

    override fun markAsSuccessfulRemoved(item: NotificationItem): NotificationItem {
        // Only the server flag changes, and the passed item itself stays untouched.
        return item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )
    }

    override fun markAsUnsuccessful(
        item: NotificationItem,
        exception: NetworkError,
        action: Action
    ): NotificationItem {
        // The current flag is passed along with the network error and action, so the error state
        // is built from it.
        return item.copy(serverFlag = item.serverFlag.toError(exception = exception, action = action, serverFlag = item.serverFlag))

    }

    /**
     * Decryption reads the meta information carried on the DTO, and checks it with the sign
     * factory and certificate service.
     */
    override fun decrypt(dto: NotificationDTO, using: EgaKeyPair): Either<EgaError, NotificationDTO> = encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    /**
     * Builds the objects used to delete these notifications on the server.
     */
    fun toCloudantDeleteList(notificationList: List<NotificationItem>): List<CloudantDeleteObject> {
        return converter.from(notificationList)

    }

    override fun encrypt(dto: NotificationDTO, item: NotificationItem, using: EgaKeyPair): Either<EgaError, NotificationDTO> {
        // The lambda writes the resulting meta into metaInformation on the encrypted copy, which
        // is the field decrypt later reads.
        return encryptionFacade.encrypt(dto, dto.metaDto, using, MetaDTOFactory.default,
                { encryptedDocument, meta -> encryptedDocument.copy(metaInformation = meta) })
    }


    fun decryptAndConvert(dtoList: List<NotificationDTO>, using: EgaKeyPair): List<Either<EgaError, NotificationItem>> =
        dtoList.map {
            // The catch covers exceptions thrown (not returned as Left) by decrypt or toItem. The
            // output therefore keeps the input's size and order.
            try {
                decrypt(it, using).map { decryptedDto ->
                    toItem(decryptedDto)
                }
            } catch (e: Exception) {
                ErrorType.exception(e).left()
            }
        }
}
