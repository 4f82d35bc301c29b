/*
 * Connects medication administration data to the server through the shared
 * StandardNetworkDataSource. The base class receives the base URL, a fixed module path, the HTTP
 * client, the session stream, the DTO transformer, Gson and the error converter. This subclass
 * adds only the content header, which is built once in the companion object and returned on every
 * call.
 */
package com.ibm.ega.android.medication.data.repositories.medicationadministration

import androidx.annotation.VisibleForTesting
import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.MedicationAdministrationDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import io.reactivex.Observable
import okhttp3.OkHttpClient

class MedicationAdministrationNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: MedicationAdministrationNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter
) : StandardNetworkDataSource<MedicationAdministrationDTO, MedicationAdministration>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    transformer,
    gson,
    errorMessageConverter
) {

    /**
     * Returns the one shared instance rather than building a new header on each call.
     */
    override fun contentHeader() = contentHeader

    companion object {
        /**
         * Passed to the base class as its module path.
         */
        @VisibleForTesting
        const val MODULE_PATH = "medications/plans/administrations"

        /**
         * This same vendor media type fills all three ContentHeader arguments.
         */
        @VisibleForTesting
        const val HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON =
            "application/vdn.ega.medicationadministration.V1+json"

        private val contentHeader =
            StandardNetworkDataSource.ContentHeader(
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_ADMINISTRATION_JSON
            )
    }
}
