/*
 * Configures the shared network data source for medication-plan items. The constructor forwards
 * every dependency unchanged to StandardNetworkDataSource and passes modulePath as the base
 * class's module. The only override supplies the content header. DTO mapping, ids and encryption
 * come from the passed transformer.
 */
package com.ibm.ega.android.medication.data.repositories.medicationplan

import androidx.annotation.VisibleForTesting

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ErrorMessageConverter
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.medication.models.medication.dto.MedicationForMedicationPlanDTO
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan

import io.reactivex.Observable

import okhttp3.OkHttpClient

class MedicationForMedicationPlanNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    session: Observable<SessionState>,
    transformer: MedicationForMedicationPlanNetworkDatasourceTransformer,
    gson: Gson,
    errorMessageConverter: ErrorMessageConverter,
    modulePath: String
) :
    StandardNetworkDataSource<MedicationForMedicationPlanDTO, MedicationForMedicationPlan>(
        baseUrl = baseUrl,
        module = modulePath,
        httpClient = httpClient,
        session = session,
        transformer = transformer,
        gson = gson,
        errorMessageConverter = errorMessageConverter
    ) {
    /**
     * Returns the single instance built in the companion, so every call yields the same header
     * object.
     */
    override fun contentHeader(): ContentHeader {
        return contentHeader
    }

    companion object {

        /**
         * Kept internal and marked VisibleForTesting so tests in the module can read it.
         */
        @VisibleForTesting
        internal const val HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON =
            "application/vdn.ega.medication.V1+json"

        /**
         * The same media type is passed for all three ContentHeader arguments.
         */
        private val contentHeader =
            ContentHeader(
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON,
                HTTP_CONTENT_TYPE_APPLICATION_MEDICATION_FOR_MEDICATION_PLAN_JSON
            )
    }

}
