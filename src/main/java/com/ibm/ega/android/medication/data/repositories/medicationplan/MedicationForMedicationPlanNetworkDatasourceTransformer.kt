/*
 * Adapts medication-plan items to the wire format used by the standard network data source.
 * Conversion in both directions goes through the converter. Decryption and encryption go through
 * the encryption facade, using each DTO's meta information and the signing and certificate
 * services. Sync outcomes are written back into each item's serverFlag, either as deleted or as an
 * error.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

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
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.encryption.engine.DataSignFactory

import java.lang.reflect.Type

import org.threeten.bp.ZonedDateTime

class MedicationForMedicationPlanNetworkDatasourceTransformer(
    private val encryptionFacade: EncryptionFacade,
    private val converter: MedicationForMedicationPlanConverter,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationForMedicationPlanDTO, MedicationForMedicationPlan> {

    /**
     * Both directions delegate to the converter, so any change to the field mapping belongs there.
     */
    override fun toItem(dto: MedicationForMedicationPlanDTO): MedicationForMedicationPlan =
        converter.to(dto)

    override fun toDto(item: MedicationForMedicationPlan): MedicationForMedicationPlanDTO =
        converter.from(item)

    override fun idOf(item: MedicationForMedicationPlan): String = item.identifier

    /**
     * An item without a revision id reports revision "0".
     */
    override fun revisionOf(item: MedicationForMedicationPlan): String = item.serverFlag.revisionId() ?: "0"

    override fun markAsSuccessfulRemoved(item: MedicationForMedicationPlan): MedicationForMedicationPlan =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * The previous serverFlag is passed along with the error and the action.
     */
    override fun markAsUnsuccessful(item: MedicationForMedicationPlan, exception: NetworkError, action: Action): MedicationForMedicationPlan =
        item.copy(
            serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
        )

    /**
     * Reads the DTO's own metaInformation and passes the sign factory and certificate service to
     * the facade.
     */
    override fun decrypt(dto: MedicationForMedicationPlanDTO, using: EgaKeyPair): Either<EgaError, MedicationForMedicationPlanDTO> =
        encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    override fun encrypt(
        dto: MedicationForMedicationPlanDTO,
        item: MedicationForMedicationPlan,
        using: EgaKeyPair
    ): Either<EgaError, MedicationForMedicationPlanDTO> =
        encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encrypted, metaDTO ->
            encrypted.copy(metaInformation = metaDTO.copy(sortDate = ZonedDateTime.now().toDtoValue()))
        }

    override fun dtoType(): Type = dtoType.type

    /**
     * The list token lets Gson parse a whole JSON array into typed DTOs rather than raw maps.
     */
    override fun dtoListType(): Type = dtoListType.type

    companion object {
        // define type which is necessary for gson to reflect type because of generics
        @Suppress("UNCHECKED_CAST")
        private val dtoType = object : TypeToken<MedicationForMedicationPlanDTO>() {}
        @Suppress("UNCHECKED_CAST")
        private val dtoListType = object :
            TypeToken<List<MedicationForMedicationPlanDTO>>() {}
    }
}
