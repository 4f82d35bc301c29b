/*
 * Reads and writes one anamnesis questionnaire response over HTTP, and also fetches the
 * questionnaire itself and its progress. The caller's version string is sent as the content
 * header, so it selects which media type the server returns. Writes go through create or update:
 * each turns the item into a DTO, sends it as JSON, then discards the response and fetches the
 * stored response again with getAnamnesis. Reads parse the body into a DTO, pass it to the
 * transformer to decrypt, and convert it to an item.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter
import com.ibm.ega.android.anamnesis.errors.AnamnesisError
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireProgress
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_404
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.ContentHeader
import com.ibm.ega.android.communication.http.StandardNetworkDataSource.NetworkDatasourceTransformer
import com.ibm.ega.android.communication.http.toResponseOrError
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.OkHttpClient

/**
 * The constructor arguments without val are only handed to the base class. The private vals are
 * the parsers and converters that this class's own methods use.
 */
class AnamnesisNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    transformer: NetworkDatasourceTransformer<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource>,
    gson: Gson,
    networkConnector: EgaNetworkConnector,
    private val questionnaireProgressConverter: QuestionnaireProgressConverter,
    private val questionnaireProgressBodyParser: BodyParser<QuestionnaireProgressDTO>,
    private val questionnaireBodyParser: BodyParser<QuestionnaireDTO>,
    private val questionnaireConverter: QuestionnaireConverter,
    private val questionnaireResponseResourceBodyParser: BodyParser<QuestionnaireResponseResourceDTO>
) : StandardNetworkDataSource<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson,
    networkConnector = networkConnector
) {

    /**
     * All three header slots come from the shared companion value, so every request made through
     * the base class uses the default media type.
     */
    override fun contentHeader(): ContentHeader = contentHeader

    /**
     * The session is prepared first because toDTO needs it. The body is then posted to baseUrl
     * plus MODULE_PATH.
     */
    override fun create(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        networkConnector
            .prepareSession()
            .flatMap { toDTO(item, it) }
            .map(questionnaireResponseResourceBodyParser::jsonFromDto)
            .flatMap { networkConnector.doPost("$baseUrl$MODULE_PATH", it, contentHeader.postHeader) }
            .toResponseOrError(networkConnector)
            .flatMap {
                // The POST response body is never parsed. The item's questionnaire reference
                // becomes the version header, so the returned value is whatever the server now
                // holds for that version.
                getAnamnesis(item.provideQuestionnaireReference())
            }

    override fun update(item: QuestionnaireResponseResource): Single<QuestionnaireResponseResource> =
        prepareSession().flatMap { session ->
            toDTO(item, session).flatMap {
                // The revision comes from the transformer, which ties this PUT to the item's known
                // revision. The URL is anamnesis/ followed by the item's identifier.
                networkConnector.doPut(
                    url = "$baseUrl$MODULE_PATH/${item.provideIdentifier()}",
                    body = toJson(it),
                    revision = transformer.revisionOf(item),
                    contentHeader = contentHeader().postHeader
                )
            }
        }.map {
            networkConnector.toResponseOrError(it)
        }.flatMap {
            getAnamnesis(item.provideQuestionnaireReference())
        }


    /**
     * The exception is thrown when get is called, before any Maybe exists, so it cannot be handled
     * with Rx error operators.
     */
    override fun get(id: String): Maybe<QuestionnaireResponseResource> =
        throw UnsupportedOperationException("Please use the getAnamnesis method")

    fun getQuestionnaireProgress(version: String): Single<QuestionnaireProgress> =
        networkConnector.doGet(
            url = "$baseUrl$PROGRESS_PATH",
            contentHeader = provideVersion(version)
        ).map {
            // A 404 is checked before toResponseOrError so it becomes the typed not-found error.
            // That error carries the resolved header: a version of "NONE" yields DEFAULT_HEADER.
            if (it.first.code() == HTTP_STATUS_CODE_404) throw AnamnesisError.QuestionnaireProgressNotFoundError(provideVersion(version))
            networkConnector.toResponseOrError(it)
        }.map {
            questionnaireProgressBodyParser.dtoFromResponse(it.first)
        }.map {
            questionnaireProgressConverter.to(it)
        }.onErrorResumeNext {
            // A 404 that arrives as a RequestFailedException is mapped to the same not-found
            // error. Every other error is passed on unchanged.
            when ((it as? NetworkError.RequestFailedException)?.error?.code) {
                HTTP_STATUS_CODE_404 -> Single.error(AnamnesisError.QuestionnaireProgressNotFoundError(provideVersion(version)))
                else -> Single.error(it)
            }
        }

    // "NONE" selects the default anamnesis media type
    private fun provideVersion(version: String): String =
        if (version == "NONE") DEFAULT_HEADER else version

    /**
     * Unlike getQuestionnaireProgress, this method has no special case for 404. Any failure
     * reported by toResponseOrError reaches the subscriber as it is.
     */
    fun getQuestionnaire(version: String): Single<Questionnaire> =
        networkConnector.doGet(
            url = "$baseUrl$QUESTIONNAIRE_PATH",
            contentHeader = provideVersion(version)
        ).toResponseOrError(networkConnector).map {
            questionnaireBodyParser.dtoFromResponse(it.first)
        }.map {
            questionnaireConverter.to(it)
        }

    /**
     * The default "NONE" is resolved by provideVersion to DEFAULT_HEADER, so a call with no
     * argument asks for the default media type.
     */
    fun getAnamnesis(version: String = "NONE"): Single<QuestionnaireResponseResource> =
            networkConnector.doGet(
            "$baseUrl$MODULE_PATH",
            contentHeader = provideVersion(version)
        ).toResponseOrError(networkConnector).flatMap {
            // it.first is the response whose body is parsed. it.second is kept in the outer lambda
            // and given to decrypt together with the parsed DTO.
            Single.just(it.first).map {
                questionnaireResponseResourceBodyParser.dtoFromResponse(it)
            }.map { qrDTO ->
                val qr = transformer.decrypt(qrDTO, it.second)
                // A decrypted Right is converted to an item. A Left is passed on unchanged, and
                // fold() then resolves the Either for the Single.
                when (qr) {
                    is Either.Right -> Either.Right(
                        transformer.toItem(qr.b)
                    )
                    is Either.Left -> qr
                }
            }
        }.fold()


    companion object {
        // This media type fills every ContentHeader slot and also stands in whenever a caller
        // passes "NONE".
        private const val DEFAULT_HEADER: String = "application/vnd.ega.anamnesis.default.v1+json"
        const val MODULE_PATH: String = "anamnesis"
        // These are relative to baseUrl: PROGRESS_PATH is "anamnesis/progress" and
        // QUESTIONNAIRE_PATH is "anamnesis/questionnaire".
        const val PROGRESS_PATH: String = "$MODULE_PATH/progress"
        const val QUESTIONNAIRE_PATH: String = "$MODULE_PATH/questionnaire"
        private val contentHeader = ContentHeader(DEFAULT_HEADER, DEFAULT_HEADER, DEFAULT_HEADER)
    }
}
