/*
 * Converts organizations between their domain model and their network DTO and handles the
 * encryption steps of that exchange for a generic network data source. Gson uses the type tokens
 * to parse single DTOs and lists. The converter maps between DTOs and items. Encryption and
 * decryption are delegated to an EncryptionFacade, together with signing, meta and certificate
 * helpers. After a network call, the mark methods rewrite an item's server flag to record a
 * successful delete or a failure.
 */
package com.ibm.ega.android.organization.data.repositories

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.OrganizationConverter
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type

class OrganizationNetworkDataSourceTransformer(
        private val encryptionFacade: EncryptionFacade,
        private val converter: OrganizationConverter,
        private val dataSignFactory: DataSignFactory,
        private val metaDTOFactory: MetaDTOFactory,
        private val certificateService: CertificateService
) : StandardNetworkDataSourceTransformer<OrganizationDTO, Organization> {
    companion object {
        /**
         * The anonymous TypeToken subclasses keep the full generic type, including the List
         * element type, at runtime, so Gson can parse JSON arrays into OrganizationDTO lists.
         */
        val DTO_TYPE = object : TypeToken<OrganizationDTO>() {}
        val DTO_LIST_TYPE = object : TypeToken<List<OrganizationDTO>>() {}
    }

    override fun dtoType(): Type = DTO_TYPE.type

    override fun dtoListType(): Type = DTO_LIST_TYPE.type

    override fun toItem(dto: OrganizationDTO): Organization = converter.to(dto)

    override fun toDto(item: Organization): OrganizationDTO = converter.from(item)


    /**
     * Returns a copy, so the item passed in is not changed; only the server flag moves to its
     * deleted state.
     */
    override fun markAsSuccessfulRemoved(item: Organization): Organization =
            item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * The current flag is passed to toError as well, so the error state can be built from the
     * state the item was in when the action failed.
     */
    override fun markAsUnsuccessful(item: Organization, exception: NetworkError, action: Action): Organization =
            item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    /**
     * Decryption reads the DTO's metaInformation and checks it with the data-sign factory and
     * certificate service.
     */
    override fun decrypt(dto: OrganizationDTO, using: EgaKeyPair): Either<EgaError, OrganizationDTO> =
            encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)


    /**
     * The facade encrypts using the DTO's metaDto and then calls the lambda with the encrypted DTO
     * and the resulting meta DTO, so the lambda's return value becomes the result.
     */
    override fun encrypt(
            dto: OrganizationDTO,
            item: Organization,
            using: EgaKeyPair
    ): Either<EgaError, OrganizationDTO> =
            encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encryptedData, metaDto ->
                // falls back to the current time when no sort date is set
                encryptedData.copy(metaInformation = metaDto.copy(sortDate = metaDto.sortDate
                        ?: ZonedDateTime.now().toDtoValue()))
            }
}
