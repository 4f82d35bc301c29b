/*
 * Fetches and decrypts KV-Connect messages and manages the user's KV-Connect profile over two HTTP
 * services: an inbox service for message references and raw messages, and a user profile service
 * for the profile, registration, deregistration and consent. Every request goes through
 * EgaNetworkConnector, which hands a token to the request builder and emits the Response paired
 * with an EgaKeyPair. To read a message, the raw DTO is fetched, the Date header is parsed from
 * its email text, and a profile is taken from kvConnectProfile or fetched for that date. The
 * transformer then decrypts the message with the session key pair, the profile certificate and the
 * parsed certificate chain. getProfile fills the cached profile and clearProfile empties it, so
 * the next decryption fetches a new one.
 */
package com.ibm.ega.android.kvconnect.data.repositories.kvconnect

import android.util.Base64
import androidx.annotation.VisibleForTesting
import arrow.core.Either
import arrow.core.Right
import com.ibm.ega.android.common.DataSource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.rx.fold
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.http.EgaNetworkConnector
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.kvconnect.errors.NoProfileFoundException
import com.ibm.ega.android.kvconnect.models.item.KVConnect
import com.ibm.ega.document.models.kvconnect.KvConnectMessageDTO
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import java.io.ByteArrayInputStream
import java.net.HttpURLConnection.HTTP_NOT_FOUND
import java.net.HttpURLConnection.HTTP_OK
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Locale
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber
import java.io.StringWriter
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.util.io.pem.PemObject

/**
 * Wraps the DER bytes of the request in a PEM block labelled "CERTIFICATE REQUEST" and returns the
 * armored text, which register sends as a text/plain body.
 */
internal fun PKCS10CertificationRequest.text() =
    PemObject("CERTIFICATE REQUEST", encoded).let { pem ->
        StringWriter().let { stringWriter ->
            JcaPEMWriter(stringWriter).let { pemWriter ->
                pemWriter.writeObject(pem)
                // Closing the PEM writer flushes its buffer into the StringWriter, so this must
                // happen before toString or the result can be empty or truncated.
                pemWriter.close()
                stringWriter.close()
                stringWriter.toString()
            }
        }
    }

/**
 * Paths are resolved against the base URLs with HttpUrl.resolve, so a base URL without a trailing
 * slash has its last path segment replaced rather than extended.
 */
class KVConnectNetworkDatasource(
    private val inboxBaseUrl: String,
    private val userProfileBaseUrl: String,
    private val networkConnector: EgaNetworkConnector,
    private val transformer: KVConnectMessageTransformer,
    private val converterConsent: ConsentConverter,
    private val consentBodyParser: BodyParser<ConsentDTO>,
    private val messageReferenceBodyParser: BodyParser<KVConnect.MessageReference>,
    private val kVConnectProfileBodyParser: BodyParser<KVConnect.Profile>,
    private val kvConnectMessageDTOBodyParser: BodyParser<KvConnectMessageDTO>
) : DataSource<String, KVConnect.Message, EgaError> {

    /**
     * Set only by a successful getProfile, read by provideProfile and reset by clearProfile; it is
     * null until the first fetch.
     */
    private var kvConnectProfile: KVConnect.Profile? = null

    /**
     * Deferred so the cache is cleared when the Completable is subscribed, not when clearProfile
     * is called.
     */
    fun clearProfile() = Completable.defer {
        kvConnectProfile = null
        Completable.complete()
    }

    /**
     * If listing the references fails, the whole Single fails. After that, each message is fetched
     * and decrypted on its own, and a failure becomes a Left instead of ending the stream. Because
     * flatMap merges the inner streams, results can arrive in a different order than the
     * references.
     */
    override fun list(): Single<List<Either<EgaError, KVConnect.Message>>> {
        return listMessageReferences()
            .flatMapObservable { messages -> Observable.fromIterable(messages) }
            .flatMap { messageReference ->
                get(messageReference.id)
                    .map<Either<EgaError, KVConnect.Message>> { Right(it) }
                    .onErrorResumeNext { error: Throwable -> Maybe.just(Either.Left(ErrorType.exception(error))) }.toObservable()
            }
            .toList()
    }

    /**
     * Sends a GET to "inbox" and parses the body as a list of references; the key pair is ignored.
     */
    fun listMessageReferences(): Single<List<KVConnect.MessageReference>> {
        return parseMessageReference(
            networkConnector.singleJSONResponse { token ->
                requestMessageReferences(inboxBaseUrl, token)
            }
        )
    }

    /**
     * Fetches the raw message, decrypts it, then passes the Either through fold() before
     * converting it to a Maybe.
     */
    override fun get(id: String): Maybe<KVConnect.Message> {
        return getRawKvConnectMessage(id)
            .flatMap { parseKvConnectMessage(it) }
            .fold()
            .toMaybe()
    }

    /**
     * A 200 response is parsed as a single DTO, giving a one-element list. A 404 means no history
     * and gives an empty list. Any other code is turned into an error by the connector and thrown.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> = networkConnector.responseOf {
        requestConsentHistory(
            userProfileBaseUrl,
            it
        )
    }
        .map { responseAndKey ->
            when (responseAndKey.first.code()) {
                HTTP_OK -> listOf(consentBodyParser.dtoFromResponse(responseAndKey.first))
                HTTP_NOT_FOUND -> emptyList()
                else -> throw networkConnector.handleResponseError(responseAndKey.first)
            }
        }
        .map { dtos -> dtos.map { Either.right(converterConsent.to(it)) } }

    /**
     * Decrypts a message that was already fetched, without calling the inbox.
     */
    fun get(originalMail: KvConnectMessageDTO): Maybe<KVConnect.Message> {
        return parseKvConnectMessage(originalMail)
            .fold()
            .toMaybe()
    }

    /**
     * With a date, the request carries a certificateDate query parameter, formatted by toDtoValue.
     * Without one, the bare profile path is requested.
     */
    fun getProfile(date: ZonedDateTime? = null): Single<KVConnect.Profile> {
        val datePart = date?.let {
            "?certificateDate=${toDtoValue(it)}"
        } ?: ""
        // The fetched profile is cached whatever date was asked for, so provideProfile reuses it
        // for later messages with other dates.
        return parseProfile(
            networkConnector.responseOf { token ->
                Request.Builder()
                    .addAuthHeader(token)
                    .header("Accept", KVCONNECT_HEADER)
                    .url(
                        HttpUrl.parse(userProfileBaseUrl)?.resolve(PATH_KVCONNECT_USER_PROFILE + datePart)
                            ?: throw NetworkError.InvalidUrlException
                    )
                    .get()
                    .build()
            }
        ).doOnSuccess { kvConnectProfile = it }
    }

    /**
     * Pattern letters ZZZZZ write the offset with a colon, for example +02:00, and write Z for a
     * zero offset.
     */
    private fun toDtoValue(dateTime: ZonedDateTime): String {
        val dtFormatter = DateTimeFormatter.ofPattern(CERT_VALID_DATE_TIME_PATTERN)
        return dtFormatter.format(dateTime)
    }

    /**
     * The CSR is posted as PEM text. The result is the response body as a string, or null when the
     * response has no body.
     */
    fun register(csr: PKCS10CertificationRequest): Single<String?> {
        Timber.d("register for kvConnect")
        return networkConnector.responseOf { token ->
            Request.Builder()
                .addAuthHeader(token)
                .header("Accept", KVCONNECT_HEADER)
                .url(
                    HttpUrl.parse(userProfileBaseUrl)?.resolve(PATH_KVCONNECT_USER_PROFILE)
                        ?: throw NetworkError.InvalidUrlException
                )
                .post(RequestBody.create(MediaType.parse("text/plain"), csr.text()))
                .build()
        }
            .map { networkConnector.toResponseOrError(it) }
            .map {
                Timber.d("register for kvConnect - success")
                it.first.body()?.string()
            }
    }

    /**
     * Sends a DELETE on the profile path; the cached profile is not touched here.
     */
    fun deregister(): Completable {
        return networkConnector.responseOf { token ->
            Request.Builder()
                .addAuthHeader(token)
                .header("Accept", "application/json")
                .url(
                    HttpUrl.parse(userProfileBaseUrl)?.resolve(PATH_KVCONNECT_USER_PROFILE)
                        ?: throw NetworkError.InvalidUrlException
                )
                .delete()
                .build()
        }
            .map { networkConnector.toResponseOrError(it) }
            .ignoreElement()
    }

    /**
     * Sends a GET to "inbox/{id}" and parses the body into a KvConnectMessageDTO.
     */
    fun getRawKvConnectMessage(id: String): Single<KvConnectMessageDTO> {
        return getRawKvConnectMessage(
            networkConnector.singleJSONResponse { token ->
                requestRawMessage(inboxBaseUrl, id, token)
            }
        )
    }

    /**
     * The session is prepared before the profile is looked up. decrypt already yields an Either,
     * so toItem is applied only to a successful result.
     */
    private fun parseKvConnectMessage(rawMessage: KvConnectMessageDTO): Single<Either<EgaError, KVConnect.Message>> {
        return networkConnector
            .prepareSession()
            .flatMap { session ->
                provideProfile(parseDateFromEmail(rawMessage)).map { profile ->

                    transformer.decrypt(
                        rawMessage,
                        session.keyPair(),
                        profile.certificate,
                        mapCertificates(profile.certificateChain)
                    ).map { transformer.toItem(it) }
                }
            }
    }

    /**
     * Only the Response is used; the key pair from the pair is dropped.
     */
    private fun parseMessageReference(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<List<KVConnect.MessageReference>> {
        return responsePair.flatMap { responseAndKey ->
            Single
                .just(responseAndKey)
                .map { responseAndKey.first }
                .map { response -> messageReferenceBodyParser.dtoListFromResponse(response) }
        }
    }

    /**
     * The 404 check comes before isSuccessful, so a missing profile raises NoProfileFoundException
     * instead of the generic error from handleResponseError.
     */
    private fun parseProfile(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<KVConnect.Profile> {
        return responsePair.flatMap { responseAndKey ->
            Single
                .just(responseAndKey)
                .map { responseAndKey.first }
                .map { response ->
                    when {
                        response.code() == HTTP_NOT_FOUND -> throw ErrorType.exception(
                            NoProfileFoundException("No KVConnect profile present")
                        ).asException()
                        !response.isSuccessful -> throw networkConnector.handleResponseError(response)
                        else -> kVConnectProfileBodyParser.dtoFromResponse(response)
                    }
                }
        }
    }

    /**
     * Parses the response body directly, without checking the status code first.
     */
    private fun getRawKvConnectMessage(responsePair: Single<Pair<Response, EgaKeyPair>>): Single<KvConnectMessageDTO> {
        return responsePair.flatMap { responseAndKey ->
            Single
                .just(responseAndKey.first)
                .map { kvConnectMessageDTOBodyParser.dtoFromResponse(it) }
        }
    }

    /**
     * Takes the text between "Date: " and "(GMT)" and parses it, for example "Tue, 3 Mar ...
     * +0000". If "Date: " is absent, substringAfter returns the whole email and parsing fails. Any
     * failure falls back to the current time, so the profile is then requested for now.
     */
    internal fun parseDateFromEmail(messageDTO: KvConnectMessageDTO): ZonedDateTime {
        val dateTime: ZonedDateTime
        try {
            val string = messageDTO.email.substringAfter("Date: ").substringBefore("(GMT)")
            // English locale is needed because day and month names such as "Tue" or "Mar" would
            // not parse under another device locale.
            val dtFormatter = DateTimeFormatter.ofPattern(EMAIL_DATE_PATTERN, Locale.ENGLISH)
            dateTime = ZonedDateTime.parse(string.trim(), dtFormatter)
        } catch (e: Exception) {
            Timber.e(e, "Couldn't parse date from email")
            return ZonedDateTime.now()
        }
        return dateTime
    }

    /**
     * The date only matters when nothing is cached; a cached profile is returned for any date.
     */
    internal fun provideProfile(date: ZonedDateTime): Single<KVConnect.Profile> {
        return kvConnectProfile?.let { Single.just(it) } ?: getProfile(date)
    }

    /**
     * Maps a 200 response to GRANTED and a 404 response to REVOKED. Any other code is turned into
     * an error by the connector and thrown.
     */
    fun getConsent(): Single<ConsentStatus> = networkConnector.responseOf { token ->
        Request.Builder()
            .addAuthHeader(token)
            .header("Accept", "application/json")
            .url(
                HttpUrl.parse(userProfileBaseUrl)?.resolve(PATH_KVCONNECT_USER_PROFILE + "/consent")
                    ?: throw NetworkError.InvalidUrlException
            )
            .get()
            .build()
    }
        .map { responseAndKey ->
            when (responseAndKey.first.code()) {
                HTTP_OK -> ConsentStatus.GRANTED
                HTTP_NOT_FOUND -> ConsentStatus.REVOKED
                else -> throw networkConnector.handleResponseError(responseAndKey.first)
            }
        }

    companion object {
        const val KVCONNECT_HEADER = "application/vdn.ega.kvconnect.V1+json"
        const val PATH_KVCONNECT_USER_PROFILE = "userprofile/services/kvconnect"
        /**
         * Matches a header date such as a day name, day number, English month abbreviation, year,
         * time and numeric offset like +0100.
         */
        const val EMAIL_DATE_PATTERN = "E, d MMM yyyy HH:mm:ss Z"
        const val CERT_VALID_DATE_TIME_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"

        const val PATH_CONSENT_HISTORY = "userprofile/services/kvconnect/consent/history"

        private fun requestMessageReferences(inboxBaseUrl: String, token: String) = Request.Builder()
            .addAuthHeader(token)
            .header("Accept", "application/json")
            .url(HttpUrl.parse(inboxBaseUrl)?.resolve("inbox") ?: throw NetworkError.InvalidUrlException)
            .get()
            .build()

        private fun requestRawMessage(inboxBaseUrl: String, id: String, token: String) = Request.Builder()
            .addAuthHeader(token)
            .header("Accept", "application/json")
            .url(HttpUrl.parse(inboxBaseUrl)?.resolve("inbox/$id") ?: throw NetworkError.InvalidUrlException)
            .get()
            .build()

        private fun requestConsentHistory(baseUrl: String, token: String): Request =
            Request.Builder()
                .addAuthHeader(token)
                .header("Accept", "application/json")
                .url(
                    HttpUrl.parse(baseUrl)?.resolve(PATH_CONSENT_HISTORY)
                        ?: throw NetworkError.InvalidUrlException
                )
                .get()
                .build()

        /**
         * A string holding two PEM blocks, once its newlines are removed and it is split on the
         * END marker, yields two BEGIN-prefixed parts and a trailing empty part, which the filter
         * drops. A string with no markers is decoded as plain Base64.
         */
        @Throws(CertificateException::class)
        @VisibleForTesting
        fun mapCertificates(certificates: List<String>): List<X509Certificate> =
            //if multiple cert are in one string by error handle that
            certificates.map { cert ->
                cert.replace("\n", "").split("-----END CERTIFICATE-----")
            }.flatten()
                .filter { it.isNotEmpty() }
                .map { cert ->
                    val certFactory = CertificateFactory.getInstance("X509")
                    // The END marker is already gone after the split, so only the BEGIN prefix is
                    // actually removed before Base64 decoding.
                    val bytes = Base64.decode(
                        cert.removePrefix("-----BEGIN CERTIFICATE-----").removeSuffix("-----END CERTIFICATE-----"),
                        Base64.DEFAULT
                    )
                    // The cast assumes the X509 factory returns an X509Certificate; bytes it
                    // cannot parse raise CertificateException.
                    certFactory.generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
                }
    }
}
