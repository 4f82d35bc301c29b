/*
 * Fetches one practitioner detail over HTTP. A GET request is built from a complete URL supplied
 * by the caller and sent through the base class's JSON response helper. The body is then parsed
 * into a DTO and converted by the transformer into a PractitionerDetail. The base URL handed to
 * the superclass plays no part in getDetails.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.practitioner.models.dto.PractitionerDetailWrapperDTOPlain
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class PractitionerDetailNetworkDataSource(
        baseUrl: String,
        httpClient: OkHttpClient,
        session: Observable<SessionState>,
        transformer: PractitionerDetailDataSourceTransformer,
        gson: Gson
) : StandardNetworkDataSource<PractitionerDetailWrapperDTOPlain, PractitionerDetail>(
        baseUrl,
        "",
        httpClient,
        session,
        transformer,
        gson
) {

    fun getDetails(
            url: HttpUrl
    ): Single<PractitionerDetail> {
        // The response's first element is the body passed to dtoFromResponse. Parsing and
        // conversion run inside map, so any exception they throw surfaces as an error of the
        // returned Single.
        return singleJSONResponse { url.getDetails() }
                .flatMap { response ->
                    Single.just(response.first)
                            .map { dtoFromResponse(it) }
                            .map { transformer.toItem(it) }

                }
    }


    companion object {
        @VisibleForTesting
        const val GET_HEADER = "application/vdn.ega.procedure.V2+json"


        /**
         * Builds the request from the caller's URL unchanged, setting only the Accept header.
         */
        private fun HttpUrl.getDetails(): Request {
            return Request.Builder()
                    .header("Accept", GET_HEADER)
                    .url(this)
                    .get()
                    .build()
        }


    }
}
