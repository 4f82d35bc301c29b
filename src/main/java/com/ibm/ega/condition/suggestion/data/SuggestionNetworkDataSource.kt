/*
 * Reads and writes condition suggestions through the shared standard network data source under the
 * conditions/suggestions module path. A private transformer plugs suggestion-specific behaviour
 * into that base class: conversion, encryption and decryption, and server-state bookkeeping.
 * Saving prepares a session, turns the item into an encrypted DTO, posts it as JSON and then emits
 * the original item. Converter, encryption facade, signer, certificate service and the default
 * meta factory are bundled into one transformer instance per data source.
 */
package com.ibm.ega.condition.suggestion.data

import androidx.annotation.VisibleForTesting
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
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import java.lang.reflect.Type

class SuggestionNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade,
    converter: SuggestionConverter,
    dataSignFactory: DataSignFactory,
    gson: Gson,
    certificateService: CertificateService
) : StandardNetworkDataSource<SuggestionDTO, Suggestion>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    gson = gson,
    transformer = SuggestionDataSourceTransformer(
        converter,
        encryptionFacade,
        dataSignFactory,
        MetaDTOFactory.default,
        certificateService
    )
) {

    /**
     * Posts a single suggestion and completes with the same item once the request succeeds. Any
     * error from session preparation, encryption or the request ends the Single with that error.
     */
    fun save(
        item: Suggestion
    ): Single<Suggestion> {
        // The session must exist before conversion, because the DTO is encrypted with data taken
        // from it.
        return prepareSession().flatMap { session ->
            toDTO(
                item,
                session
            ).flatMap { dto ->
                responseOf {
                    // The content type comes from the base class header settings, and the body is
                    // the JSON of the already encrypted DTO.
                    postRequest(
                        it,
                        baseUrl,
                        module,
                        RequestBody.create(
                            MediaType.parse(contentHeader().postHeader),
                            toJson(dto)
                        )
                    )
                }
            }
        }.map { item }
    }

    companion object {
        /**
         * Public so tests can assert the module path used in requests.
         */
        @VisibleForTesting
        const val MODULE_PATH = "conditions/suggestions"

        /**
         * Anonymous TypeToken subclasses keep the generic element type, which Gson needs to parse
         * lists despite erasure.
         */
        private val dtoListType = object : TypeToken<List<SuggestionDTO>>() {}
        private val dtoType = object : TypeToken<SuggestionDTO>() {}

        /**
         * Adapts suggestions to the generic transformer contract the base data source calls for
         * every request and response.
         */
        private class SuggestionDataSourceTransformer(
            private val suggestionConverter: SuggestionConverter,
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory = DataSignFactory(),
            private val metaDTOFactory: MetaDTOFactory,
            private val certificateService: CertificateService
        ) :
            StandardNetworkDataSource.NetworkDatasourceTransformer<SuggestionDTO, Suggestion> {
            override fun dtoType(): Type = dtoType.type
            override fun dtoListType(): Type = dtoListType.type
            override fun toItem(dto: SuggestionDTO): Suggestion =
                suggestionConverter.to(dto)

            override fun toDto(item: Suggestion): SuggestionDTO = suggestionConverter.from(item)
            override fun idOf(item: Suggestion): String = item.identifier
            /**
             * An item without a revision, such as one never synced, reports revision "0".
             */
            override fun revisionOf(item: Suggestion): String = item.serverFlag.revisionId() ?: "0"
            /**
             * Returns a copy, so the caller must use the returned item to see the deleted state.
             */
            override fun markAsSuccessfulRemoved(item: Suggestion): Suggestion =
                item.copy(serverFlag = item.serverFlag.toDeleted())

            /**
             * Records the failing action and error on a copy, handing the current flag along so
             * the error state can refer to it.
             */
            override fun markAsUnsuccessful(
                item: Suggestion,
                exception: NetworkError,
                action: Action
            ): Suggestion {
                return item.copy(
                    serverFlag = item.serverFlag.toError(
                        exception,
                        action,
                        item.serverFlag
                    )
                )
            }

            /**
             * Decryption uses the DTO's own meta information together with the signer and
             * certificate service.
             */
            override fun decrypt(dto: SuggestionDTO, using: EgaKeyPair): Either<EgaError, SuggestionDTO> =
                encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

            /**
             * If the item has neither last update nor creation date, lastUpdate is set to null,
             * overriding any value the meta factory produced.
             */
            override fun encrypt(
                dto: SuggestionDTO,
                item: Suggestion,
                using: EgaKeyPair
            ): Either<EgaError, SuggestionDTO> {
                // The meta's last update is taken from the item, falling back to its creation date
                return encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encryptedItemDto, metaDto ->
                    encryptedItemDto.copy(
                        metaInformation = metaDto.copy(
                            lastUpdate = item.meta?.lastUpdate?.toDtoValue()
                                ?: item.meta?.creationDate?.toDtoValue()
                        )
                    )
                }
            }
        }
    }
}
