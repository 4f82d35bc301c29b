/*
 * Converts between medication administration items and their DTOs and handles the per-item steps
 * the network data source needs. These steps are reading the id and revision, updating the server
 * flag after a delete or a failed action, and encrypting or decrypting DTOs through the encryption
 * facade. Conversion goes through MedicationAdministrationConverter. Decryption reads the DTO's
 * metaInformation and uses the sign factory and certificate service, while encryption starts from
 * the DTO's metaDto and uses the meta DTO factory. Gson type tokens for a single DTO and for a
 * list are created once in the companion object.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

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
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter
import com.ibm.ega.android.medication.models.medication.dto.MedicationAdministrationDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.encryption.engine.DataSignFactory
import org.threeten.bp.ZonedDateTime
import java.lang.reflect.Type

class MedicationAdministrationNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: MedicationAdministrationConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationAdministrationDTO, MedicationAdministration> {
    override fun toItem(dto: MedicationAdministrationDTO) = converter.to(dto)

    override fun toDto(item: MedicationAdministration) = converter.from(item)

    override fun idOf(item: MedicationAdministration) = item.identifier

    /**
     * An item whose server flag has no revision id reports "0".
     */
    override fun revisionOf(item: MedicationAdministration) = item.serverFlag.revisionId() ?: "0"

    override fun markAsSuccessfulRemoved(item: MedicationAdministration) =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * The current server flag is passed in as the previous state, along with the error and the
     * action that failed.
     */
    override fun markAsUnsuccessful(
        item: MedicationAdministration,
        exception: NetworkError,
        action: Action
    ) = item.copy(
        serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
    )

    override fun decrypt(dto: MedicationAdministrationDTO, using: EgaKeyPair) =
        encryptionFacade.decrypt(
            dto,
            dto.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )

    override fun encrypt(
        dto: MedicationAdministrationDTO,
        item: MedicationAdministration,
        using: EgaKeyPair
    ) =
        encryptionFacade.encrypt(
            dto,
            dto.metaDto,
            using,
            metaDTOFactory
        ) { encrypted, metaDTO ->
            // stamp the encrypted meta data with the current time
            val now = ZonedDateTime.now()
            // The encrypted DTO's metaInformation is replaced by the meta DTO that the facade
            // hands to this callback.
            encrypted.copy(
                metaInformation = metaDTO.copy(lastUpdate = now.toDtoValue())
            )
        }

    override fun dtoType(): Type =
        dtoType.type

    override fun dtoListType(): Type =
        dtoListType.type

    companion object {
        /**
         * Anonymous TypeToken subclasses keep their generic argument, so the list token carries
         * List<MedicationAdministrationDTO> at runtime instead of an erased List.
         */
        private val dtoType = object : TypeToken<MedicationAdministrationDTO>() {}
        private val dtoListType = object : TypeToken<List<MedicationAdministrationDTO>>() {}
    }
}
