/*
 * Connects the medical-id endpoint to the shared network data source, adding a save operation and
 * a transformer between MedicalId items and MedicalIdDTOs. save prepares a session, builds a DTO
 * for that session with toDTO, posts it as JSON, and then emits the caller's item. The
 * transformer, nested in the companion, supplies the Gson types, the conversion both ways, the id
 * and revision lookups, the status marking and the encryption calls through EncryptionFacade.
 * Every content header uses the same versioned media type.
 */
package com.ibm.ega.medicalid.data.repositories

import arrow.core.Either
import com.google.gson.Gson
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
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.medicalid.converter.MedicalIdConverter
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import java.lang.reflect.Type

/**
 * dataSignFactory and certificateService are used only by the transformer, which also gets
 * MetaDTOFactory.default as its meta factory.
 */
class MedicalIdNetworkDataSource(

    httpClient: OkHttpClient,

    baseUrl: String,
    session: Observable<SessionState>,

    encryptionFacade: EncryptionFacade,
    converter: MedicalIdConverter,

    dataSignFactory: DataSignFactory,
    gson: Gson,
    certificateService: CertificateService
) : StandardNetworkDataSource<MedicalIdDTO, MedicalId>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = MedicalIdDataSourceTransformer(
        encryptionFacade = encryptionFacade,
        medicalIdConverter = converter,
        dataSignFactory = dataSignFactory,
        metaDTOFactory = MetaDTOFactory.default,
        certificateService = certificateService
    ),
    gson = gson
) {

    /**
     * On success the single emits the input item unchanged, not anything built from the response;
     * a failure in session setup, DTO creation or the request ends the chain with that error.
     */
    fun save(item: MedicalId): Single<MedicalId> =
        prepareSession()
            .flatMap { session -> toDTO(item, session).flatMap { d ->
                responseOf {
                    // The body's media type comes from contentHeader().postHeader, so it is always
                    // V1_HEADER.
                    postRequest(
                        it,
                        baseUrl,
                        module,
                        RequestBody.create(
                            MediaType.parse(contentHeader().postHeader),
                            toJson(d)
                        )
                    )
                }
            }.map { item } }

    /**
     * The same v1 media type fills all three header slots.
     */
    override fun contentHeader(): ContentHeader = ContentHeader(V1_HEADER, V1_HEADER, V1_HEADER)

    companion object {
        const val MODULE_PATH = "medical-id"
        private var V1_HEADER = "application/vnd.ega.dkv.medical-id.v1+json"
        // An anonymous TypeToken subclass keeps the generic List element type, which erasure would
        // otherwise drop, so Gson can parse a list of DTOs.
        private val dtoListType = object : TypeToken<List<MedicalIdDTO>>() {}
        private val dtoType = object : TypeToken<MedicalIdDTO>() {}

        private class MedicalIdDataSourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val medicalIdConverter: MedicalIdConverter,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val metaDTOFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<MedicalIdDTO, MedicalId> {
            override fun dtoType(): Type = dtoType.type
            override fun dtoListType(): Type = dtoListType.type
            override fun toItem(dto: MedicalIdDTO): MedicalId = medicalIdConverter.to(dto)
            override fun toDto(item: MedicalId): MedicalIdDTO = medicalIdConverter.from(item)
            override fun idOf(item: MedicalId): String = item.identifier
            /**
             * An item with no revision id reports "0", so an item whose serverFlag has no revision
             * still yields a usable revision string.
             */
            override fun revisionOf(item: MedicalId): String = item.serverFlag.revisionId() ?: "0"
            override fun markAsSuccessfulRemoved(item: MedicalId): MedicalId = item.copy(
                serverFlag = item.serverFlag.toDeleted()
            )

            /**
             * The current serverFlag is passed to toError as well as being the flag that is
             * updated.
             */
            override fun markAsUnsuccessful(
                item: MedicalId,
                exception: NetworkError,
                action: Action
            ): MedicalId = item.copy(
                serverFlag = item.serverFlag.toError(exception, action, item.serverFlag)
            )

            /**
             * Decryption reads the DTO's metaInformation and checks it with the sign factory and
             * certificate service.
             */
            override fun decrypt(dto: MedicalIdDTO, using: EgaKeyPair): Either<EgaError, MedicalIdDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                )

            /**
             * The encrypted copy's lastUpdate is the item's lastUpdate if present, otherwise its
             * creationDate. For example, an item with only a creationDate gets that date. If the
             * item has no meta, lastUpdate is null.
             */
            override fun encrypt(
                dto: MedicalIdDTO,
                item: MedicalId,
                using: EgaKeyPair
            ): Either<EgaError, MedicalIdDTO> = encryptionFacade.encrypt(
                dto,
                dto.metaDto,
                using,
                metaDTOFactory
            ) { encrypted, meta ->
                encrypted.copy(
                    metaInformation = meta.copy(
                        lastUpdate = item.meta?.lastUpdate?.toDtoValue() ?: item.meta?.creationDate?.toDtoValue()
                    )
                )
            }
        }
    }
}
