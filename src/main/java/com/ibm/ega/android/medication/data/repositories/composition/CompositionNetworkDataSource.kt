/*
 * Connects the Composition resource to the shared standard network data source. The constructor
 * passes the module path, HTTP client, session stream, transformer, Gson and error converter
 * straight to the base class. Only two things change: the content header and the list request. The
 * list request adds a limit query to the module path, so list calls go to
 * "medications/plans/compositions?limit=1000".
 */
package com.ibm.ega.android.medication.data.repositories.composition

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.CompositionDTO
import com.ibm.ega.android.medication.models.medication.item.Composition

import io.reactivex.Observable

import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * NetworkDataSource for Composition-Resource.
 */
class CompositionNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: CompositionNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) :
    StandardNetworkDataSource<CompositionDTO, Composition>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        transformer,
        gson,
        errorMessageConverter
    ) {
    /**
     * One companion instance is shared by all calls, and it puts the same vendor media type in all
     * three header slots.
     */
    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = Companion.contentHeader

    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        // The query is appended to the module string before the base method builds the request, so
        // every list request carries the DEFAULT_LIMIT of 1000.
        return super.listRequest(token, baseUrl, module + "?limit=$DEFAULT_LIMIT")
    }

    companion object {
        @VisibleForTesting
        const val MODULE_PATH = "medications/plans/compositions"
        @VisibleForTesting
        const val HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON =
            "application/vdn.ega.composition.V1+json"
        const val DEFAULT_LIMIT = 1000
        private val contentHeader =
            StandardNetworkDataSource.ContentHeader(
                HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_COMPOSITION_JSON
            )
    }
}
