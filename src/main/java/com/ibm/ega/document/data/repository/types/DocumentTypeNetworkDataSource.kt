/*
 * Loads document types from the backend by configuring the shared StandardNetworkDataSource base
 * with the documenttypes path, the OkHttp client, session stream, Gson and a transformer. The
 * transformer gives Gson the runtime types for one DocumentType and for a list of them, then
 * passes each decoded object through unchanged, because the DTO and item types are the same class.
 */
package com.ibm.ega.document.data.repository.types

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.document.models.document.DocumentType

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

class DocumentTypeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson = GsonFactory.default
) : StandardNetworkDataSource<DocumentType, DocumentType>(baseUrl, MODULE_PATH, httpClient, session, DocumentTypeDatasourceTransformer(), gson) {

    companion object {
        private const val MODULE_PATH = "documenttypes"

        /**
         * Anonymous TypeToken subclasses keep their generic argument, so the List<DocumentType>
         * type survives erasure when Gson parses a list.
         */
        private val dtoType = object : TypeToken<DocumentType>() {}
        private val dtoListType = object : TypeToken<List<DocumentType>>() {}

        private class DocumentTypeDatasourceTransformer :
            StandardNetworkDataSource.NetworkDatasourceTransformer<DocumentType, DocumentType> {

            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            /**
             * The key pair is ignored; the result is always Right holding the same object.
             */
            override fun decrypt(dto: DocumentType, using: EgaKeyPair): Either<EgaError, DocumentType> =
                Either.right(dto)

            override fun toItem(dto: DocumentType): DocumentType {
                return dto
            }

        }
    }
}
