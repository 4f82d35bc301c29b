/*
 * Sets up the reason-code network source. The base class gets the "reasoncodes" path, the base
 * URL, the HTTP client, the session stream, Gson and a transformer. The transformer gives Gson the
 * runtime types for one DTO and for a list, maps each DTO through its own toItem, and passes DTOs
 * through decrypt untouched.
 */
package com.ibm.ega.immunization.data.repositories.reasoncode

import arrow.core.Either

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.reasoncode.ReasonCodeDTOPlain
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

class ReasonCodeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    gson: Gson
) :
    StandardNetworkDataSource<ReasonCodeDTOPlain, ReasonCodePlain>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        ReasonCodeDatasourceTransformer(),
        gson
    ) {

    private companion object {
        private const val MODULE_PATH = "reasoncodes"

        /**
         * Anonymous TypeToken subclasses keep the generic argument at runtime, which type erasure
         * would otherwise drop, so Gson can parse a List of DTOs.
         */
        private val dtoType = object : TypeToken<ReasonCodeDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<ReasonCodeDTOPlain>>() {}

        /**
         * The transformer is built inside the superclass constructor call, so it can use only
         * companion members and no instance state.
         */
        private class ReasonCodeDatasourceTransformer : NetworkDatasourceTransformer<ReasonCodeDTOPlain, ReasonCodePlain> {
            override fun dtoType(): Type = dtoType.type
            override fun dtoListType(): Type = dtoListType.type
            override fun toItem(dto: ReasonCodeDTOPlain): ReasonCodePlain = dto.toItem()

            // Reason codes are not encrypted, so the DTO is passed through unchanged
            override fun decrypt(
                dto: ReasonCodeDTOPlain,
                using: EgaKeyPair
            ): Either<EgaError, ReasonCodeDTOPlain> = Either.right(dto)
        }
    }
}
