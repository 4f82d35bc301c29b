/*
 * Network data source for immunization group codes that keeps all of the standard data source's
 * behaviour and supplies only this resource's module path and content header. Every constructor
 * argument passes straight through to the base class, with MODULE_PATH filling in the module.
 */
package com.ibm.ega.immunization.data.repositories.groupcode

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.groupcode.dto.ImmunizationGroupDTO
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup

import io.reactivex.Observable

import okhttp3.OkHttpClient

class ImmunizationGroupNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    transformer: StandardNetworkDataSource.NetworkDatasourceTransformer<ImmunizationGroupDTO, ImmunizationGroup>,
    gson: Gson,
    errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>
) : StandardNetworkDataSource<ImmunizationGroupDTO, ImmunizationGroup>(
    baseUrl = baseUrl,
    module = MODULE_PATH,
    httpClient = httpClient,
    session = session,
    transformer = transformer,
    gson = gson,
    errorMessageConverter = errorMessageConverter
) {

    companion object {
        /**
         * Exposed so tests can compare against the vendor media type this source declares.
         */
        @VisibleForTesting
        const val LIST_HEADER = "application/vdn.ega.immunization.group.V1+json"

        const val MODULE_PATH = "groupcodes"

        /**
         * Built once in the companion and shared by all instances, so contentHeader() returns the
         * same object on each call.
         */
        private val contentHeader = StandardNetworkDataSource.ContentHeader(LIST_HEADER)
    }

    override fun contentHeader(): ContentHeader = contentHeader
}
