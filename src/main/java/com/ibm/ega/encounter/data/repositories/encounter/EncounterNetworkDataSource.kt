/*
 * Gives network access to encounters by plugging an encounter-specific transformer into
 * StandardNetworkDataSource, which also receives the base URL, module name, HTTP client, session
 * stream and Gson. The transformer converts between EncounterDTO and Encounter, reads identifiers
 * and revisions, and records removal or failure on a copy of the item's server flag. It also
 * decrypts incoming DTOs through EncryptionFacade. Create, update and encrypt all throw
 * EncounterReadOnlyException, so encounters cannot be written through this class.
 */
package com.ibm.ega.encounter.data.repositories.encounter

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encounter.converter.EncounterConverter
import com.ibm.ega.encounter.exception.EncounterReadOnlyException
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import okhttp3.OkHttpClient

/**
 * dataSignFactory and gson have defaults. The same dataSignFactory instance is handed to the
 * transformer, which passes it to EncryptionFacade.decrypt.
 */
class EncounterNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: EncounterConverter,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<EncounterDTO, Encounter>(
    baseUrl = baseUrl,
    module = MODULE_NAME,
    httpClient = httpClient,
    session = session,
    transformer = EncounterDatasourceTransformer(
        converter = converter,
        encryptionFacade = encryptionFacade,
        dataSignFactory = dataSignFactory,
        certificateService = certificateService
    ),
    gson = gson
) {

    /**
     * Throws synchronously instead of returning a failing Single, so callers get the exception
     * when they call create, not when they subscribe.
     */
    override fun create(item: Encounter): Single<Encounter> {
        throw EncounterReadOnlyException
    }

    override fun update(item: Encounter): Single<Encounter> {
        throw EncounterReadOnlyException
    }

    companion object {

        /**
         * Declared inside the companion, so it holds no reference to an outer instance. The base
         * class receives it as its transformer and calls these hooks to map payloads and update
         * item state.
         */
        private class EncounterDatasourceTransformer(
            private val converter: EncounterConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val certificateService: CertificateService
        ) : NetworkDatasourceTransformer<EncounterDTO, Encounter> {
            override fun toItem(dto: EncounterDTO): Encounter = converter.to(dto)

            override fun toDto(item: Encounter): EncounterDTO = converter.from(item)

            override fun idOf(item: Encounter): String = item.identifier

            /**
             * Items without a revision id report "0". For example, a serverFlag whose revisionId()
             * returns null yields "0".
             */
            override fun revisionOf(item: Encounter): String = item.serverFlag.revisionId() ?: "0"

            /**
             * Returns a copy, so the original item keeps its previous server flag.
             */
            override fun markAsSuccessfulRemoved(item: Encounter): Encounter =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * Nests the previous server flag inside the ServerError, so the copied item carries
             * the prior state, the failed action and the error together.
             */
            override fun markAsUnsuccessful(
                item: Encounter,
                exception: NetworkError,
                action: Action
            ): Encounter =
                item.copy(serverFlag = ServerFlag.ServerError(exception, action, item.serverFlag))

            /**
             * The DTO's own metaInformation is passed alongside it with the sign factory and
             * certificate service. Failure comes back as a Left EgaError instead of an exception.
             */
            override fun decrypt(
                dto: EncounterDTO,
                using: EgaKeyPair
            ): Either<EgaError, EncounterDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                )

            /**
             * Throws like create and update, so no DTO is ever prepared for upload here.
             */
            override fun encrypt(
                dto: EncounterDTO,
                item: Encounter,
                using: EgaKeyPair
            ): Either<EgaError, EncounterDTO> = throw EncounterReadOnlyException

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type
        }

        private const val MODULE_NAME = "encounters"

        /**
         * Anonymous TypeToken subclasses keep the generic type arguments, so Gson can deserialize
         * List<EncounterDTO> with its element type intact rather than an erased List.
         */
        private val dtoType = object : TypeToken<EncounterDTO>() {}
        private val dtoListType = object : TypeToken<List<EncounterDTO>>() {}
    }
}
