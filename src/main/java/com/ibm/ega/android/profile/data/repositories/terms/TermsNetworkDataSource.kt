/*
 * Loads a legal term document from the static content server and builds the matching web page
 * address. get turns a TermsType into a GET request on staticContentUrl, runs it through the
 * OkHttp client and checks the response with successfulResponseOrError. It then reads the body
 * with Gson as a TermDTO and converts it to a Term through TermsTransformer. externalURL resolves
 * against staticWebContentUrl and makes no network call.
 */
package com.ibm.ega.android.profile.data.repositories.terms

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.profile.model.converter.TermConverter
import com.ibm.ega.android.profile.model.dto.userprofile.TermDTO
import com.ibm.ega.android.profile.model.item.terms.TermsType
import com.ibm.ega.android.profile.model.item.userprofile.Term
import io.reactivex.Single
import java.lang.reflect.Type
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class TermsNetworkDataSource(
    private val httpClient: OkHttpClient,
    private val staticContentUrl: String,
    private val staticWebContentUrl: String,
    private val clientId: String,
    termConverter: TermConverter,
    private val gson: Gson,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) {
    private val transformer = TermsTransformer(termConverter)

    /**
     * The request is built inside map, so an unparsable base URL reaches the caller as an error of
     * the returned Single rather than as a thrown exception.
     */
    fun get(termsType: TermsType): Single<Term> = Single.just(termsType)
        .map { getRequest(staticContentUrl, clientId, it) }
        .flatMap {
            httpClient.singleRequest(it)
                .map { it.successfulResponseOrError(gson, errorMessageConverter) }
                .map { term -> term.dtoFromResponse() }
                .map { dto -> transformer.toItem(dto) }
        }

    fun externalURL(termsType: TermsType): Single<HttpUrl> {

        // Agb and DataProtection get the prefix "/r/<clientId>-", and all other types get none;
        // the leading slash makes resolve replace the whole path of the base URL.
        val clientPath = when (termsType) {
            is TermsType.Agb -> "/r/$clientId-"
            is TermsType.DataProtection -> "/r/$clientId-"
            else -> ""
        }
        // Unlike in get, this exception is thrown directly when externalURL is called, before any
        // Single exists.
        val safeExternalWebUrl = HttpUrl.parse(staticWebContentUrl)?.resolve(clientPath + termsType.endpoint)
            ?: throw IllegalStateException("cannot build URL")

        return Single.just(safeExternalWebUrl)
    }

    private fun Response.dtoFromResponse(): TermDTO = gson.fromJson<TermDTO>(toReader(), transformer.dtoType())

    private class TermsTransformer(
        private val termConverter: TermConverter
    ) : StandardNetworkDataSource.NetworkDatasourceTransformer<TermDTO, Term> {
        // No decryption is done here: the DTO comes back as Right, unchanged.
        override fun decrypt(dto: TermDTO, using: EgaKeyPair): Either<EgaError, TermDTO> = Either.right(dto)

        override fun toItem(dto: TermDTO): Term {
            return termConverter.to(dto)
        }

        override fun dtoType(): Type {
            return dtoType.type
        }

        override fun dtoListType(): Type {
            return dtoListType.type
        }
    }

    companion object {
        /**
         * These anonymous TypeToken subclasses keep the generic type, including the List element
         * type, for Gson at runtime.
         */
        private val dtoType = object : TypeToken<TermDTO>() {}
        private val dtoListType = object : TypeToken<List<TermDTO>>() {}

        private fun getRequest(baseUrl: String, clientId: String, termsType: TermsType): Request {

            val get = Request.Builder()
                .get()
                .header("Accept", "text/plain")

            // With clientId "abc" and Agb, the path is "abc/" + endpoint + fileName, resolved
            // relative to the base path. For other types, the path starts with "/", so it replaces
            // the base path from the host root.
            val safeUrl = HttpUrl.parse(baseUrl)?.resolve(buildUrl(clientId, termsType) + "/" + termsType.endpoint + termsType.fileName)
                ?: throw IllegalStateException("cannot build URL")

            return get.url(safeUrl).build()
        }

        private fun buildUrl(clientId: String, termsType: TermsType): String = when (termsType) {
            is TermsType.Agb, is TermsType.DataProtection -> "$clientId"
            else -> ""
        }
    }
}
