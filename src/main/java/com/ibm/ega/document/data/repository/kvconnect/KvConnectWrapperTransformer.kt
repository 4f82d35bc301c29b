/*
 * Adapts KvConnect wrapper resources for a generic network data source. It hands Gson the
 * reflected DTO types, converts between DTO and domain item through the injected converter, and
 * reads ids and revisions from the item. Status changes produce a copy of the item with a new
 * server flag rather than changing it in place. Encryption and decryption go through the
 * encryption facade, together with the sign factory, meta factory and certificate service. On
 * encrypt, the result's metaInformation gets a recomputed lastUpdate.
 */
package com.ibm.ega.document.data.repository.kvconnect

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.document.converter.KvConnectWrapperConverter
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResource
import com.ibm.ega.document.models.kvconnect.KvConnectWrapperResourceDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type

/**
 * [StandardNetworkDataSource.NetworkDatasourceTransformer] implementation for [KvConnectWrapperResourceDTO] objects.
 */
class KvConnectWrapperTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val converter: KvConnectWrapperConverter,
    private val certificateService: CertificateService
) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<KvConnectWrapperResourceDTO, KvConnectWrapperResource> {
    /**
     * Anonymous TypeToken subclasses keep their generic argument at runtime, so dtoListType gives
     * the full List<KvConnectWrapperResourceDTO> type and not a raw List.
     */
    private val dtoType = object : TypeToken<KvConnectWrapperResourceDTO>() {}
    private val dtoListType = object : TypeToken<List<KvConnectWrapperResourceDTO>>() {}

    override fun dtoType(): Type {
        return dtoType.type
    }

    override fun dtoListType(): Type {
        return dtoListType.type
    }

    override fun toItem(dto: KvConnectWrapperResourceDTO): KvConnectWrapperResource {
        return converter.to(dto)
    }

    override fun toDto(item: KvConnectWrapperResource): KvConnectWrapperResourceDTO {
        return converter.from(item)
    }

    override fun idOf(item: KvConnectWrapperResource): String {
        return item.identifier
    }

    override fun revisionOf(item: KvConnectWrapperResource): String {
        // When the server flag holds no revision id, the revision is the string "0".
        return item.serverFlag.revisionId() ?: 0.toString()
    }

    override fun markAsSuccessfulRemoved(item: KvConnectWrapperResource): KvConnectWrapperResource {
        return item.copy(serverFlag = item.serverFlag.toDeleted())
    }

    override fun markAsUnsuccessful(item: KvConnectWrapperResource, exception: NetworkError, action: Action): KvConnectWrapperResource {
        // The item's current server flag is passed to toError along with the network error and the
        // action that failed.
        return item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))
    }

    override fun decrypt(dto: KvConnectWrapperResourceDTO, using: EgaKeyPair): Either<EgaError, KvConnectWrapperResourceDTO> {
        // The facade works from the DTO's own metaInformation and returns either an EgaError or
        // the decrypted DTO.
        return encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)
    }

    /**
     * lastUpdate takes the first non-null value of the item's creationDate, the meta's existing
     * lastUpdate, then its created value. For example, an item with no creationDate and a meta
     * with a null lastUpdate gets lastUpdate equal to created.
     */
    override fun encrypt(dto: KvConnectWrapperResourceDTO, item: KvConnectWrapperResource, using: EgaKeyPair): Either<EgaError, KvConnectWrapperResourceDTO> {
        return encryptionFacade.encrypt(
            dto,
            dto.metaDto,
            using,
            metaDTOFactory,
            { encrypted, metaDTO ->
                encrypted.copy(
                    metaInformation = metaDTO.copy(lastUpdate = item.creationDate?.toDtoValue() ?: metaDTO.lastUpdate ?: metaDTO.created)
                )
            }
        )
    }
}
