/*
 * Adapts Composition items and their DTOs for the standard network data source. It reads
 * identifiers and revisions, and it converts between item and DTO through the converter.
 * Encryption and decryption are passed to the encryption facade together with the signing, meta
 * and certificate helpers, and failures come back as Either left values. Results of network calls
 * are recorded by returning a copy of the item with a new server flag, leaving the input item
 * unchanged. Gson type tokens tell the base class how to parse single and list responses.
 */
package com.ibm.ega.android.medication.data.repositories.composition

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
import com.ibm.ega.android.medication.converter.CompositionConverter
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.encryption.engine.DataSignFactory

import java.lang.reflect.Type

import org.threeten.bp.ZonedDateTime

/**
 * Transformer for Composition-Resource. Does conversion, encryption and decryption of DTOs.
 */
class CompositionNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: CompositionConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<CompositionDTO, Composition> {
    override fun idOf(item: Composition): String = item.identifier

    /**
     * An item whose server flag has no revision id reports "0", so this method always returns a
     * non-null string.
     */
    override fun revisionOf(item: Composition): String = item.serverFlag.revisionId() ?: "0"

    override fun markAsSuccessfulRemoved(item: Composition): Composition {
        return item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )
    }

    override fun markAsUnsuccessful(
        item: Composition,
        exception: NetworkError,
        action: Action
    ): Composition {
        // toError receives the current flag as its receiver and again as an argument, along with
        // the network error and the action that failed.
        return item.copy(
            serverFlag = item.serverFlag
                .toError(exception, action, item.serverFlag)
        )
    }

    override fun decrypt(dto: CompositionDTO, using: EgaKeyPair): Either<EgaError, CompositionDTO> {
        // Decryption reads the meta information from the DTO itself and uses the data sign factory
        // and certificate service alongside the key pair.
        return encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )
    }

    override fun encrypt(
        dto: CompositionDTO,
        item: Composition,
        using: EgaKeyPair
    ): Either<EgaError, CompositionDTO> {
        // The callback rebuilds the encrypted DTO with the new meta, stamping lastUpdate with the
        // current time, so every encrypt call refreshes the timestamp even when the content is
        // unchanged.
        return encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encDto, newMeta ->
            encDto.copy(metaInformation = newMeta.copy(lastUpdate = ZonedDateTime.now().toDtoValue()))
        }
    }

    override fun toItem(dto: CompositionDTO): Composition {
        return converter.to(dto)
    }

    override fun toDto(item: Composition): CompositionDTO {
        return converter.from(item)
    }

    override fun dtoType(): Type {
        return Companion.dtoType.type
    }

    override fun dtoListType(): Type {
        return Companion.dtoListType.type
    }

    companion object {
        /**
         * Anonymous TypeToken subclasses keep the generic List<CompositionDTO> type for Gson. They
         * are created once in the companion and reused by dtoType and dtoListType.
         */
        private val dtoType = object : TypeToken<CompositionDTO>() {}
        private val dtoListType = object : TypeToken<List<CompositionDTO>>() {}
    }
}
