/*
 * Adapts composition tracking items to the generic network data source. Conversion between item
 * and DTO goes through the converter, while encryption and decryption go through the encryption
 * facade with the signing, certificate and meta factories passed in. Gson type tokens tell the
 * data source how to deserialize a single DTO and a list of them. Id and revision are read
 * straight from the item.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import arrow.core.Either

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.encryption.engine.DataSignFactory

import java.lang.reflect.Type

import org.threeten.bp.ZonedDateTime

class CompositionTrackingNetworkDataSourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: CompositionTrackingConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<CompositionTrackingDTO, CompositionTracking> {

    override fun toDto(item: CompositionTracking): CompositionTrackingDTO {
        return converter.from(item)
    }

    override fun toItem(dto: CompositionTrackingDTO): CompositionTracking {
        return converter.to(dto)
    }

    /**
     * Decryption uses the meta information already on the DTO, checked with the sign factory and
     * certificate service, and any failure comes back as the EgaError side of Either.
     */
    override fun decrypt(dto: CompositionTrackingDTO, using: EgaKeyPair): Either<EgaError, CompositionTrackingDTO> =
        encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    override fun encrypt(
        dto: CompositionTrackingDTO,
        item: CompositionTracking,
        using: EgaKeyPair
    ): Either<EgaError, CompositionTrackingDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encrypted, metaDTO ->
            // Stamp the encrypted DTO's meta information with the current time
            val time = ZonedDateTime.now()
            // The sort date takes the time of this call, so encrypting the same item again gives
            // it a new sort date.
            encrypted.copy(metaInformation = metaDTO.copy(sortDate = time.toDtoValue()))
        }

    override fun dtoType(): Type = dtoType

    override fun dtoListType(): Type = dtoListType

    companion object {
        /**
         * These are built once in the companion, so every call returns the same reflected Type,
         * and the anonymous subclass keeps the generic arguments that erasure would otherwise
         * drop.
         */
        private val dtoType = object : TypeToken<CompositionTrackingDTO?>() {}.type
        private val dtoListType = object : TypeToken<List<CompositionTrackingDTO?>?>() {}.type
    }

    override fun idOf(item: CompositionTracking): String = item.id

    /**
     * A missing revision is sent as the string "0".
     */
    override fun revisionOf(item: CompositionTracking): String = item.revision ?: 0.toString()


}
