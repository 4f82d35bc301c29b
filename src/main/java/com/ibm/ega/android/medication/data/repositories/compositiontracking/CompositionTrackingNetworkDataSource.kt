/*
 * Sends and fetches composition trackings over HTTP, building on the shared
 * StandardNetworkDataSource request and session helpers. Put and post turn the item into a DTO
 * with the prepared session and send it as JSON with the tracking media type. They then parse the
 * response body back into a DTO, decrypt it with the second element of the response pair and map
 * it to an item. Get parses a JSON list and applies the same decrypt-and-map step to each entry,
 * while delete only reports whether the call succeeded.
 */
package com.ibm.ega.android.medication.data.repositories.compositiontracking

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.CompositionTrackingDTO
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

class CompositionTrackingNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: CompositionTrackingNetworkDataSourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter) :
    StandardNetworkDataSource<CompositionTrackingDTO, CompositionTracking>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        transformer,
        gson,
        errorMessageConverter
    ) {

    /**
     * Updates an existing tracking at the module path plus the item id, sending the revision from
     * transformer.revisionOf as the If-Match header.
     */
    fun putCompositionTracking(compositionTracking: CompositionTracking): Single<CompositionTracking> =
        prepareSession().flatMap { session ->
            toDTO(compositionTracking, session)
        }.flatMap { dto ->
            responseOf {
                putRequest(
                    it,
                    RequestBody.create(
                        MediaType.parse(contentHeader().postHeader),
                        toJson(dto)
                    ),
                    compositionTracking.id,
                    transformer.revisionOf(compositionTracking)
                )
            }
        }.map { pair ->
            val dto = gson.fromJson<CompositionTrackingDTO>(pair.first.toReader(), transformer.dtoType())
            transformer.decrypt(dto, pair.second)
        }.fold().map {
            transformer.toItem(it)
        }

    /**
     * Creates a tracking by posting to the module path without an id; the response is parsed and
     * decrypted exactly as in putCompositionTracking.
     */
    fun postCompositionTracking(item: CompositionTracking): Single<CompositionTracking> =
        prepareSession().flatMap { session ->
            toDTO(item, session)
        }.flatMap { dto ->
            responseOf {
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
        }.map { pair ->
            val dto = gson.fromJson<CompositionTrackingDTO>(pair.first.toReader(), transformer.dtoType())
            transformer.decrypt(dto, pair.second)
        }.fold().map {
            transformer.toItem(it)
        }

    /**
     * A non-null date selects the private builder that adds the effectiveDate query parameter; a
     * null date falls back to the inherited plain getRequest.
     */
    fun getCompositionTracking(compositionId: String, date:LocalDate?): Single<List<CompositionTracking>> =
        responseOf { token ->
            if (date != null) {
                getRequest(token, compositionId, date)
            } else {
                getRequest(token, baseUrl, MODULE_PATH, compositionId)
            }
        }.toResponseOrError(networkConnector).flatMap { pair ->
            Observable.just(pair.first).map {
                gson.fromJson<List<CompositionTrackingDTO>>(it.toReader(), transformer.dtoListType())
            }.flatMap {
                Observable.fromIterable(it)
            }.map {
                transformer.decrypt(it, pair.second)
            }.fold().map {
                transformer.toItem(it)
            }.toList()
        }

    /**
     * The URL is built from a literal path equal to MODULE_PATH rather than the constant, no body
     * is sent, and ignoreElement drops the response so only success or error reaches the caller.
     */
    fun deleteCompositionTracking(compositionId: String): Completable =
         networkConnector.doDelete(
             baseUrl + "api/composition/tracking/$compositionId",
             null,
             contentHeader.postHeader
         ).toResponseOrError(networkConnector)
            .ignoreElement()

    // Requests the trackings of a composition for the given effective date
    private fun getRequest(token: String, compositionId: String, date: LocalDate): Request {
        // The date is written with ISO_DATE as year-month-day, giving the module path, a slash,
        // the id and then the effectiveDate query parameter; a null from parse ends the chain in
        // InvalidUrlException.
        return HttpUrl.parse(baseUrl + MODULE_PATH + "/" + compositionId)
            ?.newBuilder()
            ?.addQueryParameter(HEADER_PARAM_EFFECTIVE_DATE, date.format(DateTimeFormatter.ISO_DATE))
            ?.build()
            ?.let {
                // Accept is set to the vendor media type, so the server is asked for the tracking
                // JSON format that dtoListType parses.
                Request.Builder().addAuthHeader(token)
                    .get()
                    .url(it)
                    .header("Accept", HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON)
                    .build()
            } ?: throw NetworkError.InvalidUrlException
    }

    private fun putRequest(
        token: String,
        body: RequestBody,
        itemId: String,
        revision: String
    ): Request {
        // Uses the inherited module rather than MODULE_PATH; an unparsable URL throws
        // InvalidUrlException instead of returning null.
        return HttpUrl.parse(baseUrl + module + "/" + itemId)
            ?.let {
                Request.Builder().addAuthHeader(token)
                    .header("If-Match", revision)
                    .header("Accept", contentHeader().postHeader)
                    .put(body)
                    .url(it)
                    .build()
            } ?: throw NetworkError.InvalidUrlException
    }

    /**
     * Returns the single companion instance, so every request from every instance shares the same
     * headers.
     */
    override fun contentHeader(): ContentHeader = contentHeader

    companion object {
        @VisibleForTesting const val MODULE_PATH = "api/composition/tracking"
        @VisibleForTesting
        const val HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON = "application/vnd.ega.compositiontracking.V1+json"
        const val HEADER_PARAM_EFFECTIVE_DATE = "effectiveDate"
        /**
         * All three header slots hold the same vendor media type, so posted bodies and accepted
         * responses use one format.
         */
        private val contentHeader = ContentHeader(
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON,
            HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_TRACKING_JSON
        )
    }
}
