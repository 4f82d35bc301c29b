/*
 * Fetches a single medication claim by dispense id, then decrypts, checks and converts it into a
 * MedicationClaim. The class extends StandardNetworkDataSource and fixes its path to the
 * claims/medications module. A private transformer supplies the Gson target types, decryption
 * through EncryptionFacade and conversion through MedicationClaimConverter. getByMedicationId
 * builds an authenticated GET request, parses the body into a DTO, decrypts it with the key pair
 * that comes with the response, and only then converts it.
 */
package com.ibm.ega.android.claim.data.repositories.medication

import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.converter.MedicationClaimConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.dto.MedicationClaimDTO
import com.ibm.ega.android.communication.models.items.MedicationClaim
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Maybe
import io.reactivex.Observable
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.lang.reflect.Type

/**
 * Network data source able to receive [MedicationClaim]s from backend.
 *
 * @param encryptionFacade [EncryptionFacade] for encryption operations.
 * @param dataSignFactory [DataSignFactory] for verifying signatures.
 */
class MedicationClaimNetworkDataSource(
    baseUrl: String,
    session: Observable<SessionState>,
    httpClient: OkHttpClient,
    encryptionFacade: EncryptionFacade,
    dataSignFactory: DataSignFactory = DataSignFactory(),
    converter: MedicationClaimConverter,
    gson: Gson = GsonFactory.default,
    certificateService: CertificateService
) : StandardNetworkDataSource<MedicationClaimDTO, MedicationClaim>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    MedicationClaimNetworkDatasourceTransformer(
        encryptionFacade,
        dataSignFactory,
        converter,
        certificateService
    ),
    gson
) {

    /**
     * Request for medicationDispenseId
     */
    fun getByMedicationId(id: String): Maybe<MedicationClaim> =
        maybeGetJSONResponse { token ->
            getByMedicationIdRequest(token, baseUrl, id)
        }
            .flatMap {
                // The pair's second element is the key pair handed to decrypt, and the first is
                // parsed into the DTO.
                Maybe.just(dtoFromResponse(it.first))
                    .map { dto -> transformer.decrypt(dto, it.second) }
                    .flatMap {
                        // A Left from decryption becomes an error signal, so the Maybe fails
                        // instead of emitting a claim. A Right unwraps to the decrypted DTO.
                        when (it) {
                            is Either.Right -> Maybe.just(it.b)
                            is Either.Left -> Maybe.error(it.a.asException())
                        }
                    }
                    .map {
                        // Conversion runs only on a successfully decrypted DTO, never on the
                        // encrypted one.
                        transformer.toItem(it)
                    }
            }

    companion object {
        /**
         * This path is relative to the base URL, and the search endpoint is resolved beneath it.
         */
        private const val MODULE_PATH = "claims/medications"
        /**
         * Anonymous TypeToken subclasses keep the generic type at runtime, so Gson can deserialize
         * a List of DTOs despite erasure.
         */
        private val dtoType = object : TypeToken<MedicationClaimDTO>() {}
        private val dtoListType = object : TypeToken<List<MedicationClaimDTO>>() {}

        /**
         * Creates [Request] for getting a [MedicationClaim] by [medicationDispenseId]
         */
        private fun getByMedicationIdRequest(
            token: String,
            baseUrl: String,
            medicationDispenseId: String
        ): Request {

            // A base URL that OkHttp cannot parse fails at once with InvalidUrlException.
            val parsedUrl = HttpUrl.parse(baseUrl) ?: throw NetworkError.InvalidUrlException

            // resolve follows relative-reference rules. A base ending in api/ yields
            // api/claims/medications/search, while without the trailing slash the api segment is
            // replaced. Any null step in the chain falls through to the same InvalidUrlException.
            return parsedUrl.resolve("$MODULE_PATH/search")
                ?.newBuilder()
                ?.addQueryParameter("medicationDispenseId", medicationDispenseId)
                ?.build()
                ?.let {
                    // The token supplied by maybeGetJSONResponse is attached through
                    // addAuthHeader, and JSON is requested explicitly.
                    Request.Builder().addAuthHeader(token)
                        .header("Accept", "application/json")
                        .url(it)
                        .get()
                        .build()
                } ?: throw NetworkError.InvalidUrlException
        }

        /**
         * This transformer is passed to the superclass constructor and is also called directly by
         * getByMedicationId for decrypt and toItem.
         */
        private class MedicationClaimNetworkDatasourceTransformer(
            private val encryptionFacade: EncryptionFacade,
            private val dataSignFactory: DataSignFactory,
            private val converter: MedicationClaimConverter,
            private val certificateService: CertificateService
        ) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicationClaimDTO, MedicationClaim> {
            /**
             * Both type accessors return the reflected Types held by the companion's TypeTokens.
             */
            override fun dtoType(): Type = dtoType.type

            override fun dtoListType(): Type = dtoListType.type

            /**
             * Decryption needs the DTO's metaInformation, the response's key pair, the sign
             * factory and the certificate service. It returns an error as Left or the decrypted
             * DTO as Right.
             */
            override fun decrypt(
                dto: MedicationClaimDTO,
                using: EgaKeyPair
            ): Either<EgaError, MedicationClaimDTO> =
                encryptionFacade.decrypt(
                    dto,
                    dto.metaInformation,
                    using,
                    dataSignFactory,
                    certificateService
                )

            /**
             * Conversion expects an already decrypted DTO.
             */
            override fun toItem(dto: MedicationClaimDTO) = converter.to(dto)
        }
    }
}
