/*
 * Connects appointment items to a remote REST module through the shared StandardNetworkDataSource
 * base class, which receives the module name, the content headers and a transformer. The
 * transformer converts between Appointment items and AppointmentDTOs and encrypts or decrypts the
 * DTOs through EncryptionFacade. The extra lookup by procedure id builds an authorized GET request
 * to the search endpoint and parses the response into a DTO. It then decrypts the DTO with the key
 * pair that comes back beside the response and converts it to an item, keeping a decryption error
 * as Left. Removal by predicate is not supported.
 */
package com.ibm.ega.appointment.data.repositories.appointment

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import arrow.core.left
import arrow.core.right
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.appointment.converter.AppointmentConverter
import com.ibm.ega.appointment.models.dto.AppointmentDTO
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type

/**
 * Optional collaborators default to the library's standard factories and Gson; only the
 * transformer gets the encryption-related ones.
 */
class AppointmentNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: AppointmentConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<AppointmentDTO, Appointment>(
    baseUrl = baseUrl,
    module = "appointments",
    httpClient = httpClient,
    session = session,
    transformer = AppointmentDatasourceTransformer(
        converter = converter,
        encryptionFacade = encryptionFacade,
        dataSignFactory = dataSignFactory,
        metaDTOFactory = metaDTOFactory,
        certificateService = certificateService
    ),
    gson = gson
) {

    /**
     * Returns the single companion instance, so every request type uses the same V2 media type.
     */
    override fun contentHeader(): ContentHeader = contentHeader

    /**
     * Failure arrives as an error Single on subscription, not as an exception thrown by this call.
     */
    override fun <P> removeAll(predicate: P): Single<Boolean> =
        Single.error(UnsupportedOperationException())

    /**
     * Fetch Appointment with decryption
     */
    fun getByProcedureId(procedureId: String): Single<Either<EgaError, Appointment>> =
        singleJSONResponse { requestByProcedureId(it, baseUrl, procedureId) }.flatMap { response ->
            Single.just(response.first)
                .map { dtoFromResponse(it) }
                .map { dto -> transformer.decrypt(dto, response.second) }
                .map { either ->
                    when (either) {
                        is Either.Right -> transformer.toItem(either.b).right()
                        is Either.Left -> either.a.left()
                    }
                }
        }

    companion object {

        private fun requestByProcedureId(token: String, baseUrl: String, procedureId: String) = HttpUrl
            .parse(baseUrl)
            ?.resolve("$MODULE_PATH/search")
            ?.newBuilder()
            ?.addQueryParameter("encounterId", procedureId)
            ?.build()
            ?.let {
                // Sends the V2 media type as Accept, matching the headers declared in
                // contentHeader.
                Request
                    .Builder()
                    .addAuthHeader(token)
                    .header("Accept", V2_HEADER)
                    .url(it)
                    .get()
                    .build()
            } ?: throw NetworkError.InvalidUrlException

        @VisibleForTesting
        internal const val MODULE_PATH = "appointment"

        /**
         * Built from MODULE_PATH, so changing that constant changes both the request path and this
         * media type.
         */
        private const val V2_HEADER = "application/vdn.ega.$MODULE_PATH.V2+json"

        /**
         * Anonymous TypeToken subclasses keep the generic element type that Gson needs and that
         * erasure would otherwise drop.
         */
        private val dtoListType = object : TypeToken<List<AppointmentDTO>>() {}
        private val dtoType = object : TypeToken<AppointmentDTO>() {}

        /**
         * Passes the same V2 type for all three header arguments.
         */
        private val contentHeader = StandardNetworkDataSource.ContentHeader(V2_HEADER, V2_HEADER, V2_HEADER)

        /**
         * Supplies the base class with types, identity, revision and flag updates, and crypto for
         * AppointmentDTO; all conversion goes through AppointmentConverter.
         */
        internal class AppointmentDatasourceTransformer(
            private val converter: AppointmentConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<AppointmentDTO, Appointment> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            override fun toItem(dto: AppointmentDTO): Appointment = converter.to(dto)

            override fun toDto(item: Appointment): AppointmentDTO = converter.from(item)

            override fun idOf(item: Appointment): String = item.identifier

            // Falls back to "0" when the server flag carries no revision id.
            override fun revisionOf(item: Appointment): String =
                item.serverFlag.revisionId() ?: "0"

            // Returns a flagged copy instead of dropping the item, so callers still hold it with a
            // deleted state.
            override fun markAsSuccessfulRemoved(item: Appointment): Appointment =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            // Records the failure and the attempted action in a copy's server flag, passing the
            // current flag along as well.
            override fun markAsUnsuccessful(
                item: Appointment,
                exception: NetworkError,
                action: Action
            ): Appointment =
                item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

            // Reads meta information from dto.metaInformation and verifies with dataSignFactory
            // and certificateService.
            override fun decrypt(
                dto: AppointmentDTO,
                using: EgaKeyPair
            ): Either<EgaError, AppointmentDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                )

            // Encrypts using dto.metaDto. The lambda then writes item.start as sortDate into the
            // encrypted DTO's meta, taken from the plaintext item, and sets it to null when start
            // is null.
            override fun encrypt(
                dto: AppointmentDTO,
                item: Appointment,
                using: EgaKeyPair
            ): Either<EgaError, AppointmentDTO> =
                encryptionFacade.encrypt(
                    dto,
                    dto.metaDto,
                    using,
                    metaDTOFactory,
                    { et, mt ->
                        et.copy(
                            metaInformation = mt.copy(
                                sortDate = item.start?.toDtoValue()
                            )
                        )
                    })
        }
    }
}
