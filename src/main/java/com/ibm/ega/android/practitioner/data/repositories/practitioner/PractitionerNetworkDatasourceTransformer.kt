/*
 * Adapts practitioners for the standard network data source. It converts between Practitioner
 * items and their DTOs, reports the id and revision of each item, and updates the server flag
 * after a delete or a failed request. Encryption and decryption are handed to the encryption
 * facade together with the signing and metadata helpers. The type tokens give the runtime types
 * the data source uses for one DTO or a list of them.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitioner

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.PractitionerConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.PractitionerDTO
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.encryption.engine.DataSignFactory
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type

class PractitionerNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: PractitionerConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<PractitionerDTO, Practitioner> {

    companion object {
        /**
         * An anonymous TypeToken subclass keeps the full generic type, so List<PractitionerDTO>
         * survives erasure; both tokens are built once in the companion and shared by all
         * instances.
         */
        private val dtoType = object : TypeToken<PractitionerDTO>() {}
        private val dtoListType = object : TypeToken<List<PractitionerDTO>>() {}
    }

    override fun toItem(dto: PractitionerDTO): Practitioner = converter.to(dto)

    override fun toDto(item: Practitioner): PractitionerDTO = converter.from(item)

    override fun idOf(item: Practitioner): String = item.identifier

    /**
     * An item whose server flag has no revision id reports "0" instead of null.
     */
    override fun revisionOf(item: Practitioner): String = item.serverFlag.revisionId() ?: "0"

    override fun markAsSuccessfulRemoved(item: Practitioner): Practitioner =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * Only the server flag changes: it becomes an error flag built from the failure, the attempted
     * action and the previous flag.
     */
    override fun markAsUnsuccessful(item: Practitioner, exception: NetworkError, action: Action): Practitioner =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    /**
     * Decryption reads the DTO's metaInformation and passes the sign factory and certificate
     * service along.
     */
    override fun decrypt(dto: PractitionerDTO, using: EgaKeyPair): Either<EgaError, PractitionerDTO> =
        encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )

    /**
     * The facade reads metaDto, and the callback writes the resulting metadata into
     * metaInformation of the encrypted copy. A metadata with sortDate null gets the current time
     * as its sort date; an existing sortDate is kept.
     */
    override fun encrypt(dto: PractitionerDTO, item: Practitioner, using: EgaKeyPair): Either<EgaError, PractitionerDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encrypted, metaDTO: MetaDTO ->
            encrypted.copy(metaInformation = metaDTO.copy(sortDate = metaDTO.sortDate ?: ZonedDateTime.now().toDtoValue()))
        }

    override fun dtoType(): Type = dtoType.type

    override fun dtoListType(): Type = dtoListType.type
}
