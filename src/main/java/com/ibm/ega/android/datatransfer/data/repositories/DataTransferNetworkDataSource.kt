/*
 * Fetches and acknowledges data pool exports over HTTP, turning server responses into DTOs or
 * DataTransferState values. Each public call first takes a token from the first session state and
 * builds an OkHttp request with one of three companion builders. It then runs the request through
 * singleRequest and checks status and content type before parsing the body with the shared Gson
 * instance. list and export both GET the exportContainerRequest endpoint but differ in query
 * parameters and expected content type, while markAsRead sends a PATCH for a single item. If the
 * session is not signed in, the token Maybe is empty, and flatMapSingle fails the chain with
 * NoSuchElementException without sending anything.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.common.rx.errorIf
import com.ibm.ega.android.common.rx.toSingleOrError
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.isSuccessfulContentType
import com.ibm.ega.android.communication.http.noCache
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.ExportFilter
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.converter.DataTransferStateConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExportDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolJsonAdapter
import com.ibm.ega.android.datatransfer.models.dto.ExportStateJsonAdapter
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Network implementation of a Exportable type in order to fetch data pool exports from the defined server
 */
class DataTransferNetworkDataSource constructor(
    private val httpClient: OkHttpClient,
    private val dataTransferUrl: String,
    private val session: Observable<SessionState>,
    private val errorMessageConverter: ErrorMessageConverter,
    private val dataTransferStateConverter: DataTransferStateConverter
) :
    Exportable<EgaError, DataExportDTO> {

    companion object {

        private const val QUERY_PARAM_EXPORT_FILTER = "filter"
        private const val QUERY_PARAM_DATA_POOLS = "datapools"

        /**
         * Relative reference resolved against dataTransferUrl, so a base path /api/v1 yields
         * /api/exportContainerRequest, while /api/v1/ yields /api/v1/exportContainerRequest.
         */
        const val DATA_EXCHANGE_ENDPOINT = "exportContainerRequest"

        /**
         * Sent as Accept by listRequest and required as the response content type in listDTOs; the
         * export path expects plain application/json instead.
         */
        const val HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON = "application/vdn.ega.dataExport.V3+json"
        /**
         * Response header with the total number of exports; list treats a missing header as 0.
         */
        @VisibleForTesting
        const val HEADER_PARAM_TOTAL_COUNT = "x-total-count"

        /**
         * Type token keeps the List element type, which erasure would otherwise hide from Gson.
         */
        private val dtoListType = object : TypeToken<List<DataExportDTO>>() {}
        /**
         * Used both for parsing bodies and inside handleResponseError, with adapters that map the
         * JSON values of DataPool and ExportState to their model types.
         */
        private val gsonConverter: Gson = GsonBuilder()
            .registerTypeAdapter(DataPool::class.java, DataPoolJsonAdapter())
            .registerTypeAdapter(ExportState::class.java, ExportStateJsonAdapter()).create()

        /**
         * Builds the GET for export, which asks for every export through the ALL filter and sends
         * no Accept header; a base URL or reference that fails to parse raises
         * InvalidUrlException.
         */
        private fun exportRequest(tokenHeader: String, baseUrl: String) =
            Request.Builder().run {
                addAuthHeader(tokenHeader)
                noCache()
                url(
                    HttpUrl.parse(baseUrl)?.resolve("$DATA_EXCHANGE_ENDPOINT?$QUERY_PARAM_EXPORT_FILTER=${ExportFilter.ALL.name}")
                        ?: throw NetworkError.InvalidUrlException
                )
                get()
                build()
            }

        private fun listRequest(tokenHeader: String, baseUrl: String, exportFilter: String) =
            Request.Builder().run {
                addAuthHeader(tokenHeader)
                noCache()
                header("Accept", HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON)
                // Repeats the datapools parameter once for each of the seven listed pools, then
                // adds the caller's filter value.
                url(
                    HttpUrl.parse(baseUrl)?.resolve(
                        "$DATA_EXCHANGE_ENDPOINT?" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.MedicationDispense.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.AmbulantClaim.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.DentalClaim.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.Disability.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.HospitalClaim.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.CoreData.jsonValue()}&" +
                                "$QUERY_PARAM_DATA_POOLS=${DataPool.ExtendedCoreData.jsonValue()}&" +
                                "$QUERY_PARAM_EXPORT_FILTER=$exportFilter"
                    ) ?: throw NetworkError.InvalidUrlException
                )
                get()
                build()
            }

        /**
         * Builds a conditional PATCH on exportContainerRequest/<id>, where the id is appended as
         * an encoded path segment instead of resolved, so the whole base path is kept; If-Match
         * carries the item's revision, and unlike the GET builders no noCache is applied.
         */
        private fun readRequest(
            tokenHeader: String,
            baseUrl: String,
            dataExportItemId: String,
            dataExportItemRevision: String
        ) =
            Request.Builder().run {
                addAuthHeader(tokenHeader)
                (HttpUrl.parse(baseUrl)?.newBuilder()
                    ?.addPathSegment(DATA_EXCHANGE_ENDPOINT)
                    ?.addPathSegment(dataExportItemId)
                    ?.build()
                    ?: throw NetworkError.InvalidUrlException)
                    .let {
                        url(it)
                        addHeader("If-Match", dataExportItemRevision)
                        // Empty body with no media type, because OkHttp does not accept a PATCH
                        // without a body.
                        patch(RequestBody.create(null, ByteArray(0)))
                        build()
                    }
            }
    }

    /**
     * A missing total-count header counts as 0, and a non-numeric one makes toInt throw inside the
     * chain; each DTO is converted together with that count. Only an empty list paired with a
     * count of 0 is dropped and replaced, so no header with body [] gives
     * listOf(NoInitialDataTransfer), while body [] with a header of 5 gives an empty list.
     */
    fun list(exportFilter: String = ExportFilter.NOT_DELIVERED.name): Single<List<DataTransferState>> =
        listDTOs(exportFilter).map { Pair(it.first, (it.second ?: "0").toInt()) }
            .flatMap { responsePair: Pair<List<DataExportDTO>, Int> ->
                Single.just(responsePair.first)
                    .map { list ->
                        list.map {
                            dataTransferStateConverter.to(
                                it to responsePair.second
                            )
                        }
                    }
                    .map { states -> Pair(states, responsePair.second) }
            }
            .filter { (stateList: List<DataTransferState>, totalCount: Int) -> stateList.isNotEmpty() || totalCount != 0 }
            .map { (states: List<DataTransferState>, _) -> states }
            .switchIfEmpty(Single.just(listOf(DataTransferState.NoInitialDataTransfer)))

    /**
     * Every parsed DTO is wrapped as a right value; request, status and parsing failures do not
     * become lefts here but fail the Single itself.
     */
    override fun export(): Single<List<Either<EgaError, DataExportDTO>>> =
        exportDTOs()
            .map { list -> list.map { dto -> Either.right(dto) } }

    /**
     * Status and content type are checked before parsing: handleResponseError supplies the error
     * for any response whose content type is not application/json.
     */
    private fun exportDTOs(): Single<List<DataExportDTO>> =
        token()
            .map { token -> exportRequest(token, dataTransferUrl) }
            .flatMapSingle { request ->
                httpClient.singleRequest(request)
            }
            .errorIf(
                { it.handleResponseError(gsonConverter, errorMessageConverter) },
                { !it.isSuccessfulContentType("application/json") }
            )
            .map { it.toReader() }
            .map {
                gsonConverter.fromJson<List<DataExportDTO>>(
                    it,
                    dtoListType.type
                )
            }

    /**
     * Follows the same flow as exportDTOs but expects the versioned content type, and it reads the
     * total-count header next to the body reader; the header value is null when absent.
     */
    private fun listDTOs(exportFilter: String): Single<Pair<List<DataExportDTO>, String?>> =
        token()
            .map { token -> listRequest(token, dataTransferUrl, exportFilter) }
            .flatMapSingle { request ->
                httpClient.singleRequest(request)
            }
            .errorIf(
                { it.handleResponseError(gsonConverter, errorMessageConverter) },
                { !it.isSuccessfulContentType(HTTP_CONTENT_TYPE_APPLICATION_DATA_EXPORT_JSON) }
            )
            .map { it.toReader() to it.header(HEADER_PARAM_TOTAL_COUNT) }
            .map {
                gsonConverter.fromJson<List<DataExportDTO>>(
                    it.first,
                    dtoListType.type
                ) to it.second
            }


    /**
     * On a successful status the same item that was passed in is emitted unchanged; any other
     * status fails with the error from handleResponseError, which is built for every response
     * before the filter runs.
     */
    fun markAsRead(dataTransferItem: DataTransferState.DataTransferItem): Single<DataTransferState> =
        token()
            .map { token ->
                readRequest(
                    token,
                    dataTransferUrl,
                    dataTransferItem.id,
                    dataTransferItem.revision
                )
            }
            .flatMapSingle { request ->
                httpClient.singleRequest(request)
            }
            .flatMap { response: Response ->
                Single.just(response)
                    .filter { it.isSuccessful }
                    .map { dataTransferItem }
                    .toSingleOrError(
                        response.handleResponseError(
                            gsonConverter,
                            errorMessageConverter
                        )
                    )
            }

    /**
     * Takes only the first session state emitted, and a signed-out state gives an empty Maybe, so
     * no request gets built.
     */
    private fun token(): Maybe<String> =
        session.firstOrError().filter { it.isSignedIn() }.map { it.token().token }
}
