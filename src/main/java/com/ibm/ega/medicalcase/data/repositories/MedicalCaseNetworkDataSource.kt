package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.google.gson.Gson
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import io.reactivex.Observable
import io.reactivex.Single
import java.net.HttpURLConnection
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response

/**
 * Network DataSource for Medical Case.
 */

class MedicalCaseNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<MedicalCaseDTO, MedicalCase>,
    gson: Gson,
    networkConnector: EgaNetworkConnector,
    private val bodyParser: BodyParser<MedicalCaseDTO>
) : StandardNetworkDataSource<MedicalCaseDTO, MedicalCase>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson,
    networkConnector = networkConnector
) {
    override fun contentHeader(): ContentHeader = CONTENT_HEADER

    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        // Every list call asks for at most 1000 cases in one request, e.g. module "medical-cases"
        // becomes "medical-cases?limit=1000".
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }

    /**
     * Given an object id and an object type, fetches a list of cases associated with this object.
     * @param objectId the object id associated with those cases
     * @param objectType the type of object.
     */
    fun listMedicalCasesForId(objectId: String, objectType: ObjectType): Single<List<Either<EgaError, MedicalCase>>> =
        networkConnector.doGet("$baseUrl$module/search?objectId=$objectId&egaObjectType=$objectType", V1_HEADER)
            .map(networkConnector::toResponseOrError)
            .flatMap { (response, keyPair) ->
                Single.just(response)
                    .map { bodyParser.dtoListFromResponse(it) }
                    .map { it.map { dto -> transformer.decrypt(dto, keyPair).map { transformer.toItem(it) } } }
            }

    /**
     * Adds an entry to a medical case
     *
     * @param medicalCaseId The ID of the medical case
     * @param metaObject The new metaObject associated with this medical case entry
     */
    fun addMedicalCaseEntry(medicalCaseId: String, metaObject: Meta, medicalCaseEntryDTO: MedicalCaseEntryDTO): Single<Either<EgaError, Unit>> {
        // The entry is encrypted with the session key pair before posting. Only the Response of
        // the resulting pair is kept.
        val responseSingle = prepareSession().flatMap {
            val dto = setMeta(medicalCaseEntryDTO, metaObject, it.keyPair())
            // When encryption yields null, the flatMap mapper returns null. RxJava reports that as
            // an error, and no request is sent.
            dto?.let {
                responseOf { token ->
                    postAddEntryRequest(token, baseUrl, medicalCaseId, requestBody(it))
                }
            }
        }.map { it.first }
        return responseSingle.handleHttpResponse()
    }

    /**
     * Updates the existing metaobject of the medical cases entry.
     *
     * @param meta The new meta object for the given medical cases entry
     * @param objType The object type associated with the medical case
     * @param objId The object id associated with the medical case
     */
    fun updateMedicalCaseEntry(meta: Meta, objType: ObjectType?, objId: String?, medicalCaseEntryDTO: MedicalCaseEntryDTO): Single<Either<EgaError, Unit>> {
        // Unlike the add call, the entry is addressed by object id and type, not by a medical case
        // id.
        val responseSingle = prepareSession().flatMap {
            val dto = setMeta(medicalCaseEntryDTO, meta, it.keyPair())
            dto?.let {
                responseOf { token ->
                    putUpdateEntryRequest(token, baseUrl, objId, objType, requestBody(it))
                }
            }
        }.map { it.first }
        return responseSingle.handleHttpResponse()
    }

    /**
     * Deletes a medical cases entry over all medical cases using the object type and the (optional) object id.
     * @param objectType the type of the object
     * @param objectId the object id
     */
    fun deleteAnEntryFromAllMedicalCases(objectType: ObjectType, objectId: String?): Single<Either<EgaError, Unit>> = prepareSession()
        .flatMap { responseOf { token -> requestForDeleteEntry(token, objectType, objectId) } }
        .flatMap {
            // a 404 (no matching entry) is treated as success
            if (it.first.isSuccessful || it.first.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                it.first.body()?.close()
                Single.just(Either.right(Unit))
            } else
                Single.just(handleUnSuccessfulResponse(it.first))
        }

    /**
     * Removes an entry from a medical case.
     *
     * @param medicalCaseId The medical case id associated with the entry
     * @param objectId The id associated with the object ID
     * @param objectType The type of the object
     */
    fun removeEntryFromMedicalCase(medicalCaseId: String, objectId: String, objectType: ObjectType): Single<Either<EgaError, Unit>> =
        this.prepareSession().flatMap {
            // The path starts from the module, so it resolves against baseUrl like the other
            // builders. objectType is inserted via toString() here, while getQueryParam uses name.
            responseOf { token -> requestForDelete(token, this.module + "/$medicalCaseId/entries?objectId=$objectId&egaObjectType=${objectType.toString()}") }
                .map { it.first }.handleHttpResponse()
        }

    private fun requestForDeleteEntry(token: String, objectType: ObjectType, objectId: String?): Request =
        HttpUrl.parse(baseUrl)?.resolve(getQueryParam(objectType, objectId))?.let {
            Request.Builder().addAuthHeader(token).header(
                "Accept",
                contentHeader().deleteHeader
            ).delete().url(it).build()
        } ?: throw NetworkError.InvalidUrlException
    private fun requestForDelete(token: String, query: String): Request =
        HttpUrl.parse(baseUrl)?.resolve(query)?.let {
            Request.Builder().addAuthHeader(token).header(
                "Accept",
                contentHeader().deleteHeader
            ).delete().url(it).build()
        } ?: throw NetworkError.InvalidUrlException

    private fun getQueryParam(objectType: ObjectType, objectId: String?): String {
        val queryParam = StringBuilder(this.module + "/entries?egaObjectType=${objectType.name}")
        // A null or blank objectId leaves only the type filter, so the delete covers every entry
        // of that type, e.g. "medical-cases/entries?egaObjectType=X" rather than
        // "...&objectId=42".
        if (!objectId.isNullOrBlank()) {
            queryParam.append("&objectId=$objectId")
        }
        return queryParam.toString()
    }

    /**
     * Always throws the parsed response error, so a failed HTTP status reaches subscribers as a
     * Single error and never as a Left. The Either return type only lets this call sit in the
     * success branches.
     */
    private fun handleUnSuccessfulResponse(response: Response): Either<EgaError, Unit> =
        throw response.handleResponseError(gson, errorMessageConverter)

    /**
     * The body is the JSON of the already encrypted entry, sent with the v1 media type.
     */
    private fun requestBody(medicalCaseEntryDTO: MedicalCaseEntryDTO): RequestBody =
        RequestBody.create(MediaType.parse(V1_HEADER),
            gson.toJson(medicalCaseEntryDTO)
        )

    private fun Single<Response>.handleHttpResponse(): Single<Either<EgaError, Unit>> =
        this.flatMap {
            // Any 2xx status counts as success, and the response body is closed unread.
            if (it.isSuccessful) {
                it.body()?.close()
                Single.just(Either.right(Unit))
            } else
                Single.just(handleUnSuccessfulResponse(it))
        }

    private fun setMeta(entryDTO: MedicalCaseEntryDTO, meta: Meta, keyPair: EgaKeyPair): MedicalCaseEntryDTO? {
        // Precondition: the constructor's transformer must be a
        // MedicalCaseNetworkDataSourceTransformer, otherwise this cast throws ClassCastException.
        val transformer = this.transformer as MedicalCaseNetworkDataSourceTransformer
        return transformer.encryptMedicalCaseEntryDTO(entryDTO, meta, keyPair)
    }

    companion object {
        const val MODULE_PATH = "medical-cases"
        const val V1_HEADER = "application/vnd.ega.medical-case.v1+json"
        private const val DEFAULT_LIMIT = 1000
        /**
         * The same v1 media type is used for all three header slots.
         */
        private val CONTENT_HEADER = ContentHeader(
            V1_HEADER,
            V1_HEADER,
            V1_HEADER
        )

        internal fun postAddEntryRequest(token: String, baseUrl: String, medicalCaseId: String, body: RequestBody): Request =
            HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$medicalCaseId/entries")
                ?.let {
                    Request.Builder().addAuthHeader(token).header(
                        "Accept",
                        V1_HEADER
                    ).url(it).post(body).build()
                } ?: throw NetworkError.InvalidUrlException

        /**
         * A null objId or objType is written into the query as the text "null"; it is not dropped.
         */
        internal fun putUpdateEntryRequest(token: String, baseUrl: String, objId: String?, objType: ObjectType?, body: RequestBody): Request =
            HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/entries?objectId=$objId&egaObjectType=${objType?.name}")
                ?.let {
                    Request.Builder().addAuthHeader(token).header(
                        "Accept",
                        V1_HEADER
                    ).url(it).put(body).build()
                } ?: throw NetworkError.InvalidUrlException

    }
}
