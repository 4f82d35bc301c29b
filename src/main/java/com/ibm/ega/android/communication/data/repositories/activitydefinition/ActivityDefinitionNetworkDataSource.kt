/*
 * Calls the server's activity-definition endpoints to list definitions, read consent status and
 * history, and grant or revoke consent. Each method joins baseUrl and a path constant with no
 * separator added, sends the request through the connector and maps the Rx result. list, post and
 * delete go through toResponseOrError, while get and getConsentHistory check the status code
 * themselves so that a 404 becomes a normal value.
 */
package com.ibm.ega.android.communication.data.repositories.activitydefinition

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_200
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_404
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import io.reactivex.Completable
import io.reactivex.Single

class ActivityDefinitionNetworkDataSource(
    private val baseUrl: String,
    private val connector: EgaNetworkConnector,
    private val activityDefinitionBodyParser: BodyParser<ActivityDefinitionDTOPlain>,
    private val consentBodyParser: BodyParser<ConsentDTO>,
    private val activityDefinitionPlainConverter: ActivityDefinitionPlainConverter,
    private val converter: ConsentConverter
) {

    /**
     * A null filter adds no query string. Parsed DTOs are converted one by one, so an empty body
     * list gives an empty result.
     */
    fun list(filter: ActivityDefinitionFilter?): Single<List<ActivityDefinition>> {
        return connector
                .doGet(
                        url = baseUrl + MODULE_PATH + createQuery(filter),
                        contentHeader = LIST_HEADER
                )
                .toResponseOrError(connector)
                .map { (response) -> activityDefinitionBodyParser.dtoListFromResponse(response) }
                .map {
                    it.map { dto -> activityDefinitionPlainConverter.to(dto) }
                }
    }

    /**
     * Example: a birthday that renders as 1990-01-01 with gender FEMALE gives
     * "?birthdate=1990-01-01&gender=FEMALE". Values are inserted as plain strings without URL
     * encoding.
     */
    private fun createQuery(filter: ActivityDefinitionFilter?): String =
        if (filter == null) "" else "?birthdate=${filter.birthday}&gender=${filter.gender.name}"

    /**
     * Yields at most one entry: a 200 body is parsed as a single consent DTO, a 404 gives an empty
     * list, and any other code fails the Single with the connector's error. Every entry is a right
     * value.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> {
        return connector
                .doGet(url = baseUrl + CONSENT_HISTORY_PATH, contentHeader = POST_HEADER)
                .map { (response) ->
                    val returnCode = response.code()
                    when (returnCode) {
                        HTTP_STATUS_CODE_200 -> listOf(consentBodyParser.dtoFromResponse(response))
                        HTTP_STATUS_CODE_404 -> listOf()
                        else -> throw connector.handleResponseError(response)
                    }
                }
                .map { list ->
                    list.map { dto -> Either.right(converter.to(dto)) }
                }
    }

    /**
     * Consent state comes from the status code alone and the body is never read: 200 means
     * granted, 404 means revoked, and any other code fails the Single.
     */
    fun get(): Single<ConsentStatus> {
        return connector
                .doGet(url = baseUrl + CONSENT_MODULE_PATH, contentHeader = POST_HEADER)
                .map { (response) ->
                    val returnCode = response.code()
                    when (returnCode) {
                        HTTP_STATUS_CODE_200 -> ConsentStatus.GRANTED
                        HTTP_STATUS_CODE_404 -> ConsentStatus.REVOKED
                        else -> throw connector.handleResponseError(response)
                    }
                }
    }

    /**
     * Grants consent by posting an empty body. The response is dropped, so callers see only
     * completion or an error.
     */
    fun post(): Completable {
        return connector
                .doPost(baseUrl + CONSENT_MODULE_PATH, "", POST_HEADER)
                .toResponseOrError(connector)
                .ignoreElement()
    }

    /**
     * Revokes consent, always sending revision "0".
     */
    fun delete(): Completable {
        return connector
                .doDelete(url = baseUrl + CONSENT_MODULE_PATH, revision = "0", contentHeader = POST_HEADER)
                .toResponseOrError(connector)
                .ignoreElement()
    }

    companion object {
        @VisibleForTesting
        internal const val MODULE_PATH = "activitydefinitions"

        @VisibleForTesting
        internal const val CONSENT_MODULE_PATH = "activitydefinitions/consent"

        @VisibleForTesting
        internal const val CONSENT_HISTORY_PATH = "activitydefinitions/consent/history"

        /**
         * Only list sends this vendor type. Every consent call, including the GETs and the DELETE,
         * sends POST_HEADER.
         */
        @VisibleForTesting
        internal const val LIST_HEADER = "application/vdn.ega.activitydefinition.unencrypted.V1+json"

        @VisibleForTesting
        internal const val POST_HEADER = "application/json"
    }
}
