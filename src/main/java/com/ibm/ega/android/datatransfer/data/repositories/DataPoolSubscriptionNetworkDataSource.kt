/*
 * Calls the subscription endpoint over HTTP: list fetches and converts subscriptions, postMultiple
 * uploads them, and exportList fetches the history as raw DTOs. Each request passes through
 * toResponseOrError before its body is read.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO
import io.reactivex.Completable
import io.reactivex.Single

class DataPoolSubscriptionNetworkDataSource(
    private val baseUrl: String,
    private val networkConnector: EgaNetworkConnector,
    private val bodyParser: BodyParser<DataPoolSubscriptionDTO>,
    private val exportBodyParser: BodyParser<DataExchangeConsentDTO>,
    private val converter: DataPoolSubscriptionConverter
) {

    companion object {
        /**
         * URLs are built by plain concatenation, so baseUrl must end with a slash; EXPORT_PATH
         * resolves to exportContainerRequest/subscription/history.
         */
        const val MODULE_PATH = "exportContainerRequest/subscription"
        const val EXPORT_PATH = "$MODULE_PATH/history"
        const val CONTENT_HEADER = "application/json"
    }

    /**
     * Each DTO is converted on its own with toEither, so one bad entry becomes a Left in the list
     * instead of failing the whole Single.
     */
    fun list(): Single<List<Either<EgaError, DataPoolSubscription>>> =
        networkConnector.doGet(baseUrl + MODULE_PATH, CONTENT_HEADER)
            .toResponseOrError(networkConnector)
            .map { bodyParser.dtoListFromResponse(it.first) }
            .map { list -> list.map(converter::toEither) }

    /**
     * All items go out as one JSON list in a single POST; the response body is discarded, leaving
     * only completion or error.
     */
    fun postMultiple(items: List<DataPoolSubscription>): Completable =
        bodyParser.jsonFromDtoList(items.map { converter.from(it) })
            .let { json -> networkConnector.doPost(baseUrl + MODULE_PATH, json, CONTENT_HEADER) }
            .toResponseOrError(networkConnector).ignoreElement()

    /**
     * Unlike list, the parsed DTOs are returned unconverted.
     */
    fun exportList(): Single<List<DataExchangeConsentDTO>> =
        networkConnector.doGet(baseUrl + EXPORT_PATH, CONTENT_HEADER)
            .toResponseOrError(networkConnector)
            .map { exportBodyParser.dtoListFromResponse(it.first) }
}
