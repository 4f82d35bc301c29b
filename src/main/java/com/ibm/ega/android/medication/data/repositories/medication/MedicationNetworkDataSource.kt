/*
 * Reads and writes medication dispense records under the "medications" path and maps them to
 * MedicationItem models. StandardNetworkDataSource performs the requests. The private transformer
 * supplies the Gson types and converts in both directions with MedicationConverter. It also
 * reports identifiers and revisions and records each outcome in the item's server flag. Decryption
 * and encryption go through EncryptionFacade, together with the signing factory, the meta factory
 * and the certificate service.
 */
package com.ibm.ega.android.medication.data.repositories.medication

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.converter.MedicationConverter
import com.ibm.ega.android.medication.models.medication.dto.MedicationDispenseDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient

/**
 * dataSignFactory, metaDTOFactory and gson have defaults, so callers must supply only the client,
 * base URL, session, converter, encryption facade and certificate service.
 */
class MedicationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: MedicationConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<MedicationDispenseDTO, MedicationItem>(
    baseUrl,
    "medications",
    httpClient,
    session,
    MedicationDatasourceTransformer(converter, encryptionFacade, metaDTOFactory, dataSignFactory, certificateService),
    gson) {

    companion object {
        /**
         * The generic type tokens let Gson parse both single and list responses of
         * MedicationDispenseDTO.
         */
        private val dtoType = object : TypeToken<MedicationDispenseDTO>() {}
        private val dtoListType = object : TypeToken<List<MedicationDispenseDTO>>() {}

        private class MedicationDatasourceTransformer(
            private val converter: MedicationConverter,
            private val encryptionFacade: EncryptionFacade,
            private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<MedicationDispenseDTO, MedicationItem> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            override fun toItem(dto: MedicationDispenseDTO): MedicationItem = converter.to(dto)

            override fun toDto(item: MedicationItem): MedicationDispenseDTO = converter.from(item)

            override fun idOf(item: MedicationItem): String = item.identifier

            /**
             * When the server flag has no revision id, the string "0" is reported instead: a null
             * revisionId() gives "0", while "3" stays "3".
             */
            override fun revisionOf(item: MedicationItem): String = item.serverFlag.revisionId() ?: 0.toString()

            /**
             * A successful removal returns a copy whose server flag is marked as deleted, and
             * every other field of the item is left unchanged.
             */
            override fun markAsSuccessfulRemoved(
                item: MedicationItem
            ): MedicationItem = item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * On failure, the copy's server flag records the network error and the attempted
             * action, and the previous flag is passed along as well.
             */
            override fun markAsUnsuccessful(
                item: MedicationItem,
                exception: NetworkError,
                action: Action
            ): MedicationItem = item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

            /**
             * Decryption reads the DTO's metaInformation, and the signing factory and certificate
             * service are handed to the facade along with the key pair.
             */
            override fun decrypt(
                dto: MedicationDispenseDTO,
                using: EgaKeyPair
            ): Either<EgaError, MedicationDispenseDTO> = encryptionFacade.decrypt(
                dto,
                dto.metaInformation,
                using,
                dataSignFactory,
                certificateService)

            // The handover date is carried over into the meta information of the encrypted DTO
            override fun encrypt(
                dto: MedicationDispenseDTO,
                item: MedicationItem,
                using: EgaKeyPair
            ): Either<EgaError, MedicationDispenseDTO> = encryptionFacade.encrypt(
                dto,
                dto.metaDto,
                using,
                metaDTOFactory,
                { modifiedDto, metaDTO ->
                    modifiedDto.copy(
                        metaInformation = item.whenHandedOver?.toDtoValue()?.let {
                            // The callback writes metaInformation, while the facade receives
                            // dto.metaDto. If whenHandedOver is null or yields no DTO value, this
                            // lambda throws IllegalArgumentException instead of building a DTO.
                            // Otherwise only the meta DTO's sortDate is replaced with that value.
                            metaDTO.copy(
                                sortDate = it
                            )
                        } ?: throw IllegalArgumentException("date is invalid")
                    )
                }
            )
        }
    }
}
