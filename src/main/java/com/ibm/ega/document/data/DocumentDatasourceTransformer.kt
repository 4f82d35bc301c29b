/*
 * Supplies StandardNetworkDataSource with everything it needs for documents: Gson type tokens for
 * single and list payloads, conversion through DocumentConverter, identifier and revision lookup,
 * server-flag changes after network outcomes, and encryption and decryption through
 * EncryptionFacade. The data source calls these hooks and never touches the documents' fields
 * itself. decryptFile is separate and decrypts raw attachment streams using the key pair and meta
 * of the owning DTO.
 */
package com.ibm.ega.document.data

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.document.converter.DocumentConverter
import com.ibm.ega.document.models.document.Document
import com.ibm.ega.document.models.document.DocumentDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.io.InputStream
import java.lang.reflect.Type

/**
 * [StandardNetworkDataSource.NetworkDatasourceTransformer] to configure the [StandardNetworkDataSource] for [Document]s.
 */
class DocumentDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val converter: DocumentConverter,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<DocumentDTO, Document> {

    private val dtoType = object : TypeToken<DocumentDTO>() {}

    override fun dtoType(): Type = dtoType.type

    /**
     * The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson can
     * deserialize a List<DocumentDTO> rather than a list of untyped maps.
     */
    private val dtoListType = object : TypeToken<List<DocumentDTO>>() {}

    override fun dtoListType(): Type = dtoListType.type

    override fun toItem(dto: DocumentDTO): Document = converter.to(dto)

    override fun toDto(item: Document): DocumentDTO = converter.from(item)


    override fun idOf(item: Document): String = item.identifier

    /**
     * A document whose server flag has no revision id reports "0".
     */
    override fun revisionOf(item: Document): String = item.serverFlag.revisionId() ?: 0.toString()

    override fun markAsSuccessfulRemoved(item: Document): Document =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * The current server flag is passed in as well, so the error state records the state that was
     * in place when the action failed.
     */
    override fun markAsUnsuccessful(item: Document, exception: NetworkError, action: Action): Document =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    override fun decrypt(
        dto: DocumentDTO,
        using: EgaKeyPair
    ) = encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    /**
     * After encryption the callback overwrites the meta's created timestamp. It uses the
     * document's own creation date when one is set, otherwise the meta's lastUpdate, and only then
     * its existing created value.
     */
    override fun encrypt(dto: DocumentDTO, item: Document, using: EgaKeyPair) =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { processedDt, metaDTO ->
            processedDt.copy(
                metaInformation = metaDTO.copy(
                    created = item.creationDate?.toDtoValue() ?: metaDTO.lastUpdate ?: metaDTO.created
                )
            )
        }

    /**
     * Decrypts a [byteStream] using passing the [keyPair] and [metaDTO] to the [EncryptionFacade].
     */
    fun decryptFile(keyPair: EgaKeyPair, metaDTO: MetaDTO, byteStream: InputStream): InputStream {
        // A new decryptor is built from the key pair and meta on each call, and the caller reads
        // the decrypted result as a stream.
        return encryptionFacade.decryptor(keyPair, metaDTO).decrypt(byteStream)
    }

}
