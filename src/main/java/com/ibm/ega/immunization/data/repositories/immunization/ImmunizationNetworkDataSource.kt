/*
 * Connects immunization records to the server through StandardNetworkDataSource and also requests
 * an immunization status. The private transformer maps between DTOs and items, handles encryption
 * and decryption, and updates each item's server flag for the base class. The status call runs as
 * one Single chain. The request model goes through the request converter and is serialized by Gson
 * into a body with the vendor media type. The base class's singleJSONResponse then runs it with a
 * token through immunizationStatus, and the JSON array it returns is parsed and converted one
 * entry at a time.
 */
package com.ibm.ega.immunization.data.repositories.immunization

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.model.Gender
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.immunization.converter.ImmunizationConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationStatusResponseDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusItem
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationStatusRequest
import com.ibm.ega.immunization.models.groupcode.item.VaccinationAdministration
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.dto.ImmunizationDTO
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId

/**
 * Most constructor arguments go straight to the base class or into the transformer; only the two
 * status converters are kept as fields, because status needs them directly.
 */
class ImmunizationNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade,
    immunizationConverter: ImmunizationConverter,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson,
    private val immunizationStatusRequestConverter: ImmunizationStatusRequestConverter,
    private val immunizationStatusResponseConverter: ImmunizationStatusResponseConverter,
    certificateService: CertificateService
) : StandardNetworkDataSource<ImmunizationDTO, Immunization>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    ImmunizationDatasourceTransformer(
        encryptionFacade,
        immunizationConverter,
        dataSignFactory,
        metaDTOFactory,
        certificateService
    ),
    gson
) {

    /**
     * A failure before the per-entry stage fails the whole Single: a bad base URL, a network or
     * HTTP error, or a JSON parse error. A failure while converting a single entry only affects
     * that entry's result.
     */
    fun status(
        vaccinationAdministrations: List<VaccinationAdministration>,
        birthDate: LocalDate,
        gender: Gender
    ): Single<List<Either<EgaError, ImmunizationStatusItem>>> =
        Single.just(ImmunizationStatusRequest(vaccinationAdministrations, birthDate, gender))
            .map(immunizationStatusRequestConverter::from)
            .map { statusRequest ->
                RequestBody.create(MediaType.parse(IMMUNIZATION_STATUS_HEADER), gson.toJson(statusRequest))
            }.flatMap { body ->
                singleJSONResponse { token ->
                    immunizationStatus(token, baseUrl, body)
                }
            }.flatMap { statusResponse ->
                Single.just(statusResponse.first)
                    .map {
                        // The anonymous TypeToken subclass keeps the element type of the list at
                        // runtime; with a plain List class Gson would build untyped maps instead
                        // of ImmunizationStatusResponseDTO.
                        val type = object : TypeToken<List<ImmunizationStatusResponseDTO>>() {}.type
                        // Only the first component of the response pair is read, as a Reader over
                        // the JSON body.
                        gson.fromJson<List<ImmunizationStatusResponseDTO>>(it.toReader(), type)
                    }.map {
                        // each entry is converted on its own, a failing one becomes a Left
                        it.map { item ->
                            try {
                                Either.right(immunizationStatusResponseConverter.to(item))
                            } catch (e: Exception) {
                                // Only Exception is caught here; any other Throwable still
                                // propagates and fails the Single.
                                Either.Left(ErrorType.exception(e))
                            }
                        }
                    }
            }

    companion object {
        /**
         * Serves both as the base class's module path and as the prefix of
         * PATH_IMMUNIZATION_STATUS, so changing it moves both endpoints.
         */
        @VisibleForTesting
        const val MODULE_PATH = "immunizations"
        @VisibleForTesting
        const val PATH_IMMUNIZATION_STATUS = "$MODULE_PATH/status"
        /**
         * Used twice, as the media type of the request body and as the Accept header, so both
         * sides announce the same versioned format.
         */
        @VisibleForTesting
        const val IMMUNIZATION_STATUS_HEADER = "application/vnd.ega.immunizationstatus.V1+json"
        /**
         * Created once and shared by every transformer instance; dtoType and dtoListType return
         * their runtime types.
         */
        private val dtoType = object : TypeToken<ImmunizationDTO>() {}
        private val dtoListType = object : TypeToken<List<ImmunizationDTO>>() {}

        /**
         * HttpUrl.resolve follows relative URL rules. A base path ending in "/api/" gives
         * ".../api/immunizations/status", but "/api" without the trailing slash has its last
         * segment replaced. A null from either parse or resolve throws InvalidUrlException.
         */
        fun immunizationStatus(token: String, baseUrl: String, body: RequestBody): Request =
            HttpUrl.parse(baseUrl)?.resolve(PATH_IMMUNIZATION_STATUS)?.let {
                Request.Builder()
                    .addAuthHeader(token)
                    .header("Accept", IMMUNIZATION_STATUS_HEADER)
                    .post(body)
                    .url(it)
                    .build()
            } ?: throw NetworkError.InvalidUrlException

        /**
         * Supplies the base class with the type-specific steps: conversion, identity, revision,
         * server-flag changes and encryption.
         */
        private class ImmunizationDatasourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val immunizationConverter: ImmunizationConverter,
            private val dataSignFactory: DataSignFactory,
            private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationDTO, Immunization> {
            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            override fun toItem(dto: ImmunizationDTO): Immunization = immunizationConverter.to(dto)

            override fun toDto(item: Immunization): ImmunizationDTO = immunizationConverter.from(item)

            override fun idOf(item: Immunization): String = item.identifier

            /**
             * An item without a revision id reports revision "0".
             */
            override fun revisionOf(item: Immunization): String = item.serverFlag.revisionId() ?: "0"

            override fun markAsSuccessfulRemoved(item: Immunization): Immunization =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * The current serverFlag is passed to toError alongside the failing action and error.
             */
            override fun markAsUnsuccessful(
                item: Immunization,
                exception: NetworkError,
                action: Action
            ): Immunization = item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

            /**
             * Decryption uses the DTO's own metaInformation together with the injected sign
             * factory and certificate service.
             */
            override fun decrypt(dto: ImmunizationDTO, using: EgaKeyPair): Either<EgaError, ImmunizationDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                )

            /**
             * The lambda receives the encrypted DTO and its meta DTO and sets lastUpdate on the
             * result. The immunization date is turned into midnight in the device's default time
             * zone. So 2020-03-01 becomes a different instant on devices in different zones.
             */
            override fun encrypt(dto: ImmunizationDTO, item: Immunization, using: EgaKeyPair): Either<EgaError, ImmunizationDTO> =
                encryptionFacade.encrypt(
                    dto,
                    dto.metaDto,
                    using,
                    metaDTOFactory
                ) { encryptedDTO, metaDTO ->
                    // lastUpdate: immunization date, else meta last update, else meta creation date
                    encryptedDTO.copy(metaInformation = metaDTO.copy(
                        lastUpdate = item.date?.atStartOfDay(ZoneId.systemDefault())?.toDtoValue()
                            ?: item.meta?.lastUpdate?.toDtoValue() ?: item.meta?.creationDate?.toDtoValue()
                        )
                    )
                }
        }
    }
}
