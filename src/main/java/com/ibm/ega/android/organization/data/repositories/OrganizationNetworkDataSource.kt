/*
 * Fetches and sends organizations over HTTP by setting up StandardNetworkDataSource with the
 * organizations module path, the session stream, the OkHttp client, Gson and a DTO transformer. It
 * changes two things: list requests carry a limit query parameter, and get, post and list all use
 * one vendor content type.
 */
package com.ibm.ega.android.organization.data.repositories

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.OrganizationDTO
import com.ibm.ega.android.communication.models.items.Organization
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import javax.inject.Inject
import okhttp3.OkHttpClient
import okhttp3.Request

class OrganizationNetworkDataSource @Inject constructor(
    baseUrl: String,
    session: @JvmSuppressWildcards Observable<SessionState>,
    httpClient: OkHttpClient,
    gson: Gson,
    organizationNetworkDataSourceTransformer: OrganizationNetworkDataSourceTransformer
) : StandardNetworkDataSource<OrganizationDTO, Organization>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    organizationNetworkDataSourceTransformer,
    gson
) {
    /**
     * Appends the limit to the module name before the base class builds the request. For example,
     * module "organizations" becomes "organizations?limit=1000".
     */
    override fun listRequest(
        token: String,
        baseUrl: String,
        module: String
    ): Request = super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")

    /**
     * Arguments go in get, post, list order, and all three resolve to the same content type.
     */
    override fun contentHeader(): ContentHeader = ContentHeader(
        GET_HEADER,
        POST_HEADER,
        LIST_HEADER
    )

    companion object {
        @VisibleForTesting
        const val MODULE_PATH = "organizations"
        @VisibleForTesting
        const val HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON =
            "application/vdn.ega.organization+json"
        // Item count sent as the limit on each list request.
        const val DEFAULT_LIMIT = 1000
        @VisibleForTesting
        const val GET_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
        @VisibleForTesting
        const val LIST_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
        @VisibleForTesting
        internal val POST_HEADER = HTTP_CONTENT_TYPE_APPLICATION_ORGANISATION_JSON
    }
}
