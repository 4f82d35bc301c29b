/*
 * Sets up the vaccine-code network source on StandardNetworkDataSource with the "vaccinecodes"
 * path and a transformer built around the injected mapper. Parsed DTOs go to decrypt, which here
 * only checks their codings and returns them unchanged. toItem converts DTOs with the mapper.
 */
package com.ibm.ega.immunization.data.repositories.vaccinecodes

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.immunization.models.vaccine.VaccineCodeDTOPlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlainMapper
import com.ibm.ega.immunization.models.vaccine.toCombinedVaccineCoding

import io.reactivex.Observable

import java.lang.reflect.Type

import okhttp3.OkHttpClient

class VaccineCodeNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    mapper: VaccineCodePlainMapper,
    gson: Gson
) :
    StandardNetworkDataSource<VaccineCodeDTOPlain, VaccineCodePlain>(
        baseUrl,
        MODULE_PATH,
        httpClient,
        session,
        VaccineDataSourceDatasourceTransformer(mapper),
        gson
    ) {

    private companion object {
        private const val MODULE_PATH = "vaccinecodes"

        private val dtoType = object : TypeToken<VaccineCodeDTOPlain>() {}
        private val dtoListType = object : TypeToken<List<VaccineCodeDTOPlain>>() {}

        private class VaccineDataSourceDatasourceTransformer(private val mapper: VaccineCodePlainMapper) :
            NetworkDatasourceTransformer<VaccineCodeDTOPlain, VaccineCodePlain> {

            override fun dtoType(): Type = dtoType.type
            override fun dtoListType(): Type = dtoListType.type
            /**
             * The non-null assertion throws a NullPointerException when the mapper returns null,
             * rather than producing an Either error.
             */
            override fun toItem(dto: VaccineCodeDTOPlain): VaccineCodePlain =
                mapper.toItem(dto)!!

            // Accepts the DTO only if it carries a valid combined vaccine coding and a CVX code
            override fun decrypt(
                dto: VaccineCodeDTOPlain,
                using: EgaKeyPair
            ): Either<EgaError, VaccineCodeDTOPlain> =
                dto.coding.find { it.system == "http://ibmega.net/fhir/combinedVaccineCode" }?.toCombinedVaccineCoding()?.let {
                    // This lookup runs only when a combinedVaccineCode coding exists and
                    // toCombinedVaccineCoding returns non-null; otherwise the outer Left is
                    // returned. The converted coding is discarded and the key pair is ignored. A
                    // cvx entry whose code is null gives the inner Left, just as a missing cvx
                    // entry does.
                    dto.coding.find { it.system == "http://hl7.org/fhir/sid/cvx" }?.code?.let {
                        // On success the same DTO instance is returned, not the converted coding.
                        Right(dto)
                    } ?: Left(ErrorType.exception(NetworkError.MappingException("No CombinedVaccineCoding present")))
                } ?: Left(ErrorType.exception(NetworkError.MappingException("No CombinedVaccineCoding SYSTEM_PHONE code present")))
        }
    }
}
