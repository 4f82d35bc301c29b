/*
 * Fetches one page of timeline entries over HTTP and turns each entry into a TimelineItem or an
 * error. list reads the current session once and builds a GET to the timelines path carrying
 * type-filter and pagination query parameters. It runs the request through the OkHttp client,
 * checks the status, and parses the JSON list plus the page tokens taken from response headers.
 * Each container is then decrypted with the session key pair through the mapper, so one failing
 * entry becomes a Left instead of failing the page. Filters derived from each response are pushed
 * into a subject that availableFilters exposes.
 */
package com.ibm.ega.android.timeline.data.repositories

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.PaginatingDataSource
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingFilterQueryBuilder
import com.ibm.ega.android.common.model.PaginatedList
import com.ibm.ega.android.common.model.Pagination
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.model.PaginationTokens
import com.ibm.ega.android.common.model.toQueryParams
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.timeline.models.dto.TimelineContainerDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.io.Reader
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class PaginatingTimelineNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val baseUrl: String,
    private val session: Observable<SessionState>,
    private val mapper: TimelineMapper,
    private val filterFactory: ((Response) -> List<PaginatingFilter<TimelineItem>>) = { emptyList() },
    private val encryptionFacade: EncryptionFacade,
    private val gson: Gson = GsonFactory.timeline,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) : PaginatingDataSource<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>> {

    // Starts with an empty list, so a subscriber that arrives before any response still receives a
    // value at once.
    private val availableFiltersSubject: BehaviorSubject<List<PaginatingFilter<TimelineItem>>> = BehaviorSubject.createDefault(
        emptyList()
    )

    @Deprecated("Not used as of now, all client implementations show all filter options")
    override fun availableFilters() = availableFiltersSubject.hide()

    // When the first session state is not signed in, the filter leaves the Maybe empty and
    // flatMapSingle makes the Single fail with NoSuchElementException. firstOrError fails the same
    // way if the session stream completes without emitting.
    override fun list(
        filter: PaginatingFilter<TimelineItem>,
        pagination: Pagination<PaginationToken>
    ): Single<PaginatedList<Either<EgaError, TimelineItem>, PaginationToken>> =
        session.firstOrError()
            .filter { it.isSignedIn() }
            .flatMapSingle { session ->
                Single.just(session)
                    .map { it.token().token }
                    .map {
                        // The request is built inside the chain, so each call uses the token of
                        // the session read for that call.
                        listRequest(
                            token = it,
                            baseUrl = baseUrl,
                            filter = filter,
                            pagination = pagination
                        )
                    }
                    .flatMap(httpClient::singleRequest)
                    .map { it.successfulResponseOrError(gson, errorMessageConverter) }
                    .map { parseResponse(it) }
                    .flatMap { list ->
                        Observable.fromIterable(list).map { decrypt(it, session.keyPair()) }.toList().map {
                            // Tokens come from the parsed headers. Items are the per-entry decrypt
                            // results, which toList keeps in the order of the response body.
                            PaginatedList(
                                tokens = list.tokens,
                                items = it
                            )
                        }
                    }
            }

    // use closes the response even when header or body parsing throws. A missing body raises
    // IOException, which ends the Single with an error.
    private fun parseResponse(response: Response): PaginatedList<TimelineContainerDTO, PaginationToken> {
        response.use {
        // Runs on every successful page, so availableFilters always reflects the latest response.
        filterFactory(response)?.also {
            availableFiltersSubject.onNext(it)
        }
        // A missing header gives null from OkHttp's header(), which is passed straight to
        // PaginationToken.fromValue. Only the next token is flagged as an end token.
        return PaginatedList(
            tokens = PaginationTokens(
                previousEndToken = response.token("X-Page-Previous-End-Token", isEnd = false),
                nextToken = response.token("X-Page-Next-Token", isEnd = true)
            ),
            items = parseListBody(response.toReader() ?: throw IOException("no response body"))
        )
        }
    }

    private fun Response.token(name: String, isEnd: Boolean) = PaginationToken.fromValue(header(name), isEnd)

    // The TypeToken carries the List element type that erasure would otherwise lose, so Gson
    // builds TimelineContainerDTO objects instead of maps.
    private fun parseListBody(reader: Reader) = gson.fromJson<List<TimelineContainerDTO>>(reader, dtoListType.type)
    // Catches any exception from the mapper, including ones it does not turn into Left itself, so
    // a single bad entry cannot fail the whole list.
    private fun decrypt(item: TimelineContainerDTO, keyPair: EgaKeyPair) =
        try {
            mapper.parseToItem(item, keyPair, encryptionFacade)
        } catch (e: Exception) {
            Either.left(ErrorType.exception(e))
        }

    companion object {
        @VisibleForTesting
        const val LIST_CONTENT_TYPE = "application/vdn.ega.timeline.V6+json"

        /**
         * With types A and B and pagination params P, the query becomes
         * typeFilters=A&typeFilters=B&P. With no types the blank part is dropped, which leaves
         * just P with no stray "&".
         */
        private fun listRequest(
            token: String,
            baseUrl: String,
            filter: PaginatingFilter<TimelineItem>,
            pagination: Pagination<PaginationToken>
        ) = QueryBuilder().also { filter.buildQuery(it) }
            .build()
            .let {
                listOf(it, pagination.toQueryParams())
            }.filter {
                it.isNotBlank()
            }.joinToString("&")
            .let {
                // The relative path "timelines?..." is resolved against the base URL by
                // HttpUrl.resolve. An unparsable base URL or failed resolution throws
                // InvalidUrlException.
                Request.Builder().addAuthHeader(token)
                    .header("Accept", LIST_CONTENT_TYPE)
                    .url(HttpUrl.parse(baseUrl)?.resolve("timelines?$it") ?: throw NetworkError.InvalidUrlException)
                    .get().build()
            }

        /**
         * Collects type filters in the order added, keeping duplicates, and each becomes its own
         * typeFilters parameter.
         */
        class QueryBuilder : PaginatingFilterQueryBuilder {
            private val types: MutableList<String> = mutableListOf()

            override fun addTypeFilter(type: String): QueryBuilder = apply {
                types += type
            }

            override fun build() = types.map { "$TYPE_FILTERS=$it" }.joinToString("&")
        }

        private const val TYPE_FILTERS = "typeFilters"

        /**
         * The anonymous subclass captures the full generic type at runtime for Gson.
         */
        @Suppress("ObjectPropertyNaming")
        private val dtoListType = object : TypeToken<List<TimelineContainerDTO>>() {}
    }
}
