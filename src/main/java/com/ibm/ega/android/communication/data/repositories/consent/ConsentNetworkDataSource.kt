/*
 * Talks to the consent endpoints through the network connector, turning HTTP responses into
 * consent items, consent statuses or plain completion. The list and post calls use the plural
 * path, while the status and delete calls use the singular path with the consent type name as a
 * query parameter. Every request carries the V1 media type except delete, which sends
 * application/json. The list call also backs export, which wraps each consent in a right-hand
 * Either.
 */
package com.ibm.ega.android.communication.data.repositories.consent

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Exportable
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_200
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_404
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class ConsentNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector,
    private val consentBodyParser: BodyParser<ConsentDTO>,
    private val consentConverter: ConsentConverter
) :
    Exportable<EgaError, Any> {

    companion object {
        @VisibleForTesting
        const val MODULE_PATH = "consents"

        @VisibleForTesting
        const val MODULE_PATH_SINGLE = "consent"

        @VisibleForTesting
        const val V1_HEADER = "application/vnd.ega.consent.V1+json"
    }

    fun list(): Single<List<Consent>> {
        // The base URL is joined directly to the path with no separator added, so it must already
        // end where the path segment starts.
        return connector.doGet("$baseUrl$MODULE_PATH", V1_HEADER)
            .toResponseOrError(connector)
            .map { consentBodyParser.dtoListFromResponse(it.first) }
            .map { dtoList -> dtoList.map(consentConverter::to) }
    }

    fun get(
        consentType: ConsentType
    ): Single<ConsentStatus> {
        // For example, the type CARE_PROVIDER gives baseUrl followed by
        // consent?consentType=CARE_PROVIDER.
        return connector.doGet("$baseUrl$MODULE_PATH_SINGLE?consentType=${consentType.name}", V1_HEADER)
            .map {
                // a missing consent is answered with 404
                when (it.first.code()) {
                    HTTP_STATUS_CODE_200 -> ConsentStatus.GRANTED
                    HTTP_STATUS_CODE_404 -> ConsentStatus.REVOKED
                    else -> {
                        // Throwing inside map ends the Single with the error built by the
                        // connector for any code other than 200 or 404.
                        throw connector.handleResponseError(it.first)
                    }
                }
            }
    }

    fun post(
        termsText: String?,
        consentType: ConsentType
    ): Completable = connector.doPost("$baseUrl$MODULE_PATH?consentType=${consentType.name}", termsText ?: "", V1_HEADER)
        .toResponseOrError(connector)
        .ignoreElement()

    fun delete(
        consentType: ConsentType
    ): Completable = connector.doDelete("$baseUrl$MODULE_PATH_SINGLE?consentType=${consentType.name}", "0", "application/json")
        .toResponseOrError(connector)
        .ignoreElement()

    override fun export(): Single<List<Either<EgaError, Any>>> {
        // No left values are produced here; if the list request fails, the whole Single fails
        // instead.
        return list().flatMap { list ->
            Observable.fromIterable(list).map { Either.right(it) }.toList()
        }
    }
}
