/*
 * Loads the client feature-toggle configuration. getConfiguration asks the connector for a JSON
 * response and passes it a function that builds the request from a token. The first element of the
 * result is read, parsed by Gson into ConfigurationDTO, and turned into ToggleConfig by the
 * converter. Unless a connector is passed in, the constructor builds a NetworkConnector from the
 * same client, session stream, Gson instance and error converter.
 */
package com.ibm.ega.android.communication.data.repositories.toggle

import com.google.gson.Gson
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAcceptHeader
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.models.dto.ConfigurationDTO
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO
import com.ibm.ega.android.communication.models.items.ErrorMessage
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter
import com.ibm.ega.android.communication.session.SessionState

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Network data source for configuration network module
 */
class FeatureToggleNetworkDataSource(
    private val baseUrl: String,
    private val session: Observable<SessionState>,
    private val httpClient: OkHttpClient,
    private val gson: Gson,
    private val egaConfigurationConverter: EgaConfigurationConverter,
    private val errorMessageConverter: ModelConverter<ErrorMessageDTO, ErrorMessage>,
    private val networkConnector: EgaNetworkConnector = NetworkConnector(
        httpClient,
        session,
        gson,
        errorMessageConverter
    )
) {

    /**
     * Returns configuration for service
     */
    fun getConfiguration(): Single<ToggleConfig> =
        networkConnector.singleJSONResponse {
            // The request is built inside this lambda because it needs the token that
            // singleJSONResponse passes in as it.
            getConfigurationRequest(it, baseUrl)
        }.map { it.first.toReader() }
            .map { gson.fromJson(it, ConfigurationDTO::class.java) }
            .map { egaConfigurationConverter.to(it) }

    companion object {
        /**
         * The URL is resolved with HttpUrl instead of string concatenation. A base ending in
         * "/api/" resolves to "/api/configuration", while a base ending in "/api" resolves to
         * "/configuration". A base that HttpUrl cannot parse throws InvalidUrlException while the
         * request is being built.
         */
        private fun getConfigurationRequest(token: String, baseUrl: String): Request =
            Request.Builder()
                .addAuthHeader(token)
                .addAcceptHeader(V2_HEADER)
                .url(HttpUrl.parse(baseUrl)?.resolve(CONFIGURATION_PATH) ?: throw NetworkError.InvalidUrlException)
                .build()

        private const val CONFIGURATION_PATH = "configuration"
        private const val V2_HEADER = "application/vnd.ega.configuration.V2+json"
    }
}
