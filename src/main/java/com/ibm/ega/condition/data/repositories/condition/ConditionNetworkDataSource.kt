/*
 * Reads condition resources from the "conditions" endpoint and keeps that data read-only. It
 * passes the base URL, module path, client, session stream, a private transformer and Gson up to
 * StandardNetworkDataSource. The transformer converts DTOs to resources, decrypts them and stamps
 * server flags on the outcome. Every create, update or encrypt call throws
 * ConditionReadOnlyException.
 */
package com.ibm.ega.condition.data.repositories.condition

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.dto.ConditionDTO
import com.ibm.ega.android.communication.models.items.condition.ConditionContract
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.condition.models.exception.ConditionReadOnlyException
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.Request

class ConditionNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    encryptionFacade: EncryptionFacade,
    converter: ConditionConverter,
    dataSignFactory: DataSignFactory,
    gson: Gson,
    certificateService: CertificateService
) : StandardNetworkDataSource<ConditionDTO, ConditionResource>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    ConditionDataSourceTransformer(
        encryptionFacade,
        converter,
        dataSignFactory,
        certificateService
    ),
    gson
) {

    companion object {
        /**
         * Appended as a query parameter in listRequest, so one list call asks for at most 1000
         * conditions.
         */
        const val DEFAULT_LIMIT = 1000

        @VisibleForTesting
        const val MODULE_PATH = "conditions"

        /**
         * The same media type fills all three ContentHeader slots in contentHeader.
         */
        private val V1_HEADER = "application/vnd.ega.condition.V1+json"

        /**
         * Anonymous TypeToken subclasses keep the generic List<ConditionDTO> type past erasure, so
         * Gson can deserialise through dtoListType and dtoType.
         */
        private val dtoListType = object : TypeToken<List<ConditionDTO>>() {}
        private val dtoType = object : TypeToken<ConditionDTO>() {}

        private class ConditionDataSourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val conditionConverter: ConditionConverter,
            private val dataSignFactory: DataSignFactory,
            private val certificateService: CertificateService
        ) :
            NetworkDatasourceTransformer<ConditionDTO, ConditionResource> {

            /**
             * The cast throws ClassCastException if the converter yields anything other than a
             * ConditionResource.
             */
            override fun toItem(dto: ConditionDTO) = conditionConverter.to(dto) as ConditionResource

            override fun toDto(item: ConditionResource) = conditionConverter.from(item as ConditionContract)

            /**
             * A resource without an id maps to the empty string.
             */
            override fun idOf(item: ConditionResource) = item.id ?: ""

            /**
             * Falls back to revision "0" when the server flag carries no revision id.
             */
            override fun revisionOf(item: ConditionResource) = item.serverFlag.revisionId() ?: "0"

            /**
             * Returns a copy whose server flag is marked deleted instead of changing the given
             * item.
             */
            override fun markAsSuccessfulRemoved(item: ConditionResource): ConditionResource =
                item.copyWithNewServerFlag(item.serverFlag.toDeleted())

            override fun markAsUnsuccessful(
                item: ConditionResource,
                exception: NetworkError,
                action: Action
            ): ConditionResource {
                // The error flag records the network error, the attempted action and the previous
                // flag.
                return item.copyWithNewServerFlag(
                    item.serverFlag.toError(
                        exception,
                        action,
                        item.serverFlag
                    )
                )
            }

            /**
             * Decryption uses the DTO's own meta block, together with the signing factory and the
             * certificate service.
             */
            override fun decrypt(dto: ConditionDTO, using: EgaKeyPair) =
                encryptionFacade.decrypt(dto, dto.metaDto, using, dataSignFactory, certificateService)

            /**
             * Throws before producing any Either, so no resource can be encrypted for upload.
             */
            override fun encrypt(dto: ConditionDTO, item: ConditionResource, using: EgaKeyPair): Either<EgaError, ConditionDTO> =
                throw ConditionReadOnlyException

            override fun dtoListType(): Type = ConditionNetworkDataSource.dtoListType.type

            override fun dtoType(): Type = ConditionNetworkDataSource.dtoType.type
        }
    }

    override fun contentHeader(): ContentHeader =
        ContentHeader(
            V1_HEADER,
            V1_HEADER,
            V1_HEADER
        )

    /**
     * Only the module argument changes, so callers still pass the plain module and the base URL is
     * unchanged.
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }

    /**
     * The expression body throws when create is called, so callers get the exception directly and
     * no Single ever emits onError.
     */
    override fun create(item: ConditionResource): Single<ConditionResource> =
        throw ConditionReadOnlyException


    /**
     * Like create, this throws synchronously rather than returning a failing Single.
     */
    override fun update(item: ConditionResource): Single<ConditionResource> =
        throw ConditionReadOnlyException
}
