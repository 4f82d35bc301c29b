/*
 * Configures the generic StandardNetworkDataSource for ambulant diagnoses analytics under the
 * claims/ambulant/analytics path. A private transformer is built in the superclass call. It gives
 * Gson the single and list DTO types, returns each DTO unchanged in place of decrypting it, and
 * maps each DTO to an item through the injected converter.
 */
package com.ibm.ega.android.claim.data.repositories.analytics

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter
import com.ibm.ega.android.claim.models.dto.AmbulantDiagnosesPerQuarterDTO
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import io.reactivex.Observable
import okhttp3.OkHttpClient
import java.lang.reflect.Type

class AmbulantDiagnosesNetworkDataSource(
    baseUrl: String,
    httpClient: OkHttpClient,
    converter: AmbulantDiagnosesConverter,
    session: Observable<SessionState>,
    gson: Gson
) : StandardNetworkDataSource<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    AmbulantAnalyticsTransformer(
        converter
    ),
    gson
) {

    companion object {
        private const val MODULE_PATH = "claims/ambulant/analytics"

        /**
         * TypeToken subclasses keep their generic argument at runtime, so dtoListType.type is
         * List<AmbulantDiagnosesPerQuarterDTO> rather than an erased List for Gson.
         */
        private val dtoType = object : TypeToken<AmbulantDiagnosesPerQuarterDTO>() {}
        private val dtoListType = object : TypeToken<List<AmbulantDiagnosesPerQuarterDTO>>() {}

        /**
         * As a companion member it can be constructed inside the superclass constructor call,
         * where no instance of the outer class exists yet.
         */
        private class AmbulantAnalyticsTransformer(
            private val converter: AmbulantDiagnosesConverter
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<AmbulantDiagnosesPerQuarterDTO, AmbulantDiagnosesPerQuarter> {

            override fun dtoType(): Type {
                return dtoType.type
            }

            override fun dtoListType(): Type {
                return dtoListType.type
            }

            // analytics data arrives unencrypted, so it is passed through as is
            override fun decrypt(
                dto: AmbulantDiagnosesPerQuarterDTO,
                using: EgaKeyPair
            ): Either<EgaError, AmbulantDiagnosesPerQuarterDTO> {
                // The same DTO comes back wrapped in Right, so this step never yields an EgaError
                // and ignores the key pair.
                return Either.right(dto)
            }

            override fun toItem(dto: AmbulantDiagnosesPerQuarterDTO): AmbulantDiagnosesPerQuarter {
                return converter.to(dto)
            }
        }
    }

}
