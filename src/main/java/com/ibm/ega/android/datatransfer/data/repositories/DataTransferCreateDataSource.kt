/*
 * Posts a list of data pools, with an optional external token, as a JSON transfer request
 * authorised by the current session token. The request is built by createRequest and serialized
 * with the shared Gson instance. A success echoes the input list back as a right. Every failure
 * becomes a left: a non-successful response, a signed-out session, a bad URL or a transport error.
 */
package com.ibm.ega.android.datatransfer.data.repositories

import arrow.core.Either
import com.google.gson.GsonBuilder
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.noCache
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.datatransfer.models.dto.DataPoolJsonAdapter
import com.ibm.ega.android.datatransfer.models.dto.DataTransferRequest
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

class DataTransferCreateDataSource(
  private val httpClient: OkHttpClient,
  private val dataTransferUrl: String,
  private val session: Observable<SessionState>,
  private val errorMessageConverter: ErrorMessageConverter
) {

  /**
   * Only the first session state is used. If it is not signed in, the filter empties the chain,
   * toSingle then fails with NoSuchElementException, and that failure ends up as a left.
   */
  fun create(item: List<DataPool>, externalAccessToken: String? = null): Single<Either<EgaError, List<DataPool>>> =
    run {
      session
        .firstOrError()
        .filter { it.isSignedIn() }
        .map { it.token().token }
        .map { createRequest(it, dataTransferUrl, DataTransferRequest(item, externalAccessToken)) }
        .flatMapSingle { httpClient.singleRequest(it) }
        .flatMapMaybe {
          // A successful response maps to the caller's list, not to the response body. An
          // unsuccessful one is turned into an error by handleResponseError.
          Single.just(it)
            .filter { it.isSuccessful }
            .map { item }
            .switchIfEmpty(Maybe.error(it.handleResponseError(gsonConverter, errorMessageConverter)))
        }.toSingle()
        .map<Either<EgaError, List<DataPool>>> { Either.right(it) }
        .onErrorResumeNext { throwable: Throwable -> Single.just(Either.left(ErrorType.exception(throwable))) }
    }

  companion object {

    private fun generateRequestBody(jsonString: String) = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString)

    /**
     * This Gson instance uses the DataPool adapter both to serialize requests and to parse error
     * responses.
     */
    private val gsonConverter = GsonBuilder()
      .registerTypeAdapter(DataPool::class.java, DataPoolJsonAdapter())
      .create()

    private fun createRequest(tokenHeader: String, baseUrl: String, request: DataTransferRequest) = Request.Builder()
      .addAuthHeader(tokenHeader)
      .noCache()
      .addHeader("Content-Type", "application/json")
      .run {
        url(
          (HttpUrl.parse(baseUrl) ?: throw NetworkError.InvalidUrlException)
            .resolve("exportContainerRequest")
            ?: throw NetworkError.InvalidUrlException
        )
          .post(gsonConverter.toJson(request).let(::generateRequestBody))
          .build()
      }
  }
}
