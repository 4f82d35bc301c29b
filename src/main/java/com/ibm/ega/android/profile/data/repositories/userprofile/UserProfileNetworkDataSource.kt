/*
 * Talks to the user-profile endpoint over OkHttp and RxJava. It serves the one profile of the
 * session's user with its core data and extended core data decrypted, plus the consent history and
 * the stored key pair, and it writes and deletes extended core data. Requests are built by the
 * private factories below against baseUrl and carry the session token supplied by the inherited
 * helpers, and Gson parses the responses. Reads go through getProfile, which decrypts both data
 * parts with the session; updateExtendedCoreData encrypts before its PUT. The generic id lookup
 * and write operations are rejected with error streams, and decryption or missing-key failures
 * come back as Left values.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile

import arrow.core.Either
import arrow.core.Left
import arrow.core.Right

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.communication.converter.ConsentConverter
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_200
import com.ibm.ega.android.communication.http.HTTP_STATUS_CODE_404
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.http.addAuthHeader
import com.ibm.ega.android.communication.http.handleResponseError
import com.ibm.ega.android.communication.http.successfulResponseOrError
import com.ibm.ega.android.communication.http.toReader
import com.ibm.ega.android.communication.http.rx.singleRequest
import com.ibm.ega.android.communication.models.dto.ConsentDTO
import com.ibm.ega.android.communication.models.items.Consent
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.profile.exceptions.UserProfileException
import com.ibm.ega.android.profile.model.converter.ExtendedCoreDataConverter
import com.ibm.ega.android.profile.model.converter.UserProfileConverter
import com.ibm.ega.android.profile.model.dto.userprofile.ExtendedCoreDataDTO
import com.ibm.ega.android.profile.model.dto.userprofile.UserProfileDTO
import com.ibm.ega.android.profile.model.item.userprofile.KeyItemPair
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile
import com.ibm.ega.encryption.engine.DataSignFactory

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import java.lang.reflect.Type

import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

import org.threeten.bp.ZonedDateTime

/**
 * dataSignFactory has a default but sits before certificateService, which has none, so a caller
 * relying on that default must pass certificateService as a named argument. Only httpClient,
 * baseUrl, session, the wrapped converter and gson go to the base class.
 */
class UserProfileNetworkDataSource(
    httpClient: OkHttpClient,
    baseUrl: String,
    session: Observable<SessionState>,
    converter: UserProfileConverter,
    private val converterConsent: ConsentConverter,
    private val extendedCoreDataConverter: ExtendedCoreDataConverter,
    private val encryptionFacade: EncryptionFacade,
    gson: Gson,
    private val metaDTOFactory: MetaDTOFactory,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val certificateService: CertificateService
) : StandardNetworkDataSource<UserProfileDTO, UserProfile>(
    baseUrl,
    MODULE_PATH,
    httpClient,
    session,
    UserProfileDatasourceTransformer(converter),
    gson
) {

    companion object {
        private const val MODULE_PATH = "userprofile"
        /**
         * Resolved relative to the base URL, like every path here, so a base URL without a
         * trailing slash loses its last path segment before this is appended.
         */
        const val PATH_CONSENT_HISTORY = "$MODULE_PATH/consent/history"

        /**
         * Sent as Accept on the profile and recovery-key GETs through contentHeader().getHeader.
         */
        private const val V3_HEADER = "application/vdn.ega.userprofile.v3+json"
        private const val EXTENDED_CORE_DATA_PATH = "extendedCoreData"

        private const val CORE_DATA_CONTENT_TYPE = "application/vdn.ega.coredata.v2+json"
        /**
         * Used both as the media type of the PUT body and as that request's Accept header.
         */
        private const val EXTENDED_CORE_DATA_CONTENT_TYPE = "application/vnd.ega.extendedCoreDataDTO.V2+json"

        /**
         * Anonymous TypeToken subclasses keep the generic type at runtime, so Gson can build a
         * List<UserProfileDTO> instead of a raw list.
         */
        private val dtoType = object : TypeToken<UserProfileDTO>() {}
        private val dtoListType = object : TypeToken<List<UserProfileDTO>>() {}

        private class UserProfileDatasourceTransformer(
            private val userProfileConverter: UserProfileConverter
        ) :
            StandardNetworkDataSource.NetworkDatasourceTransformer<UserProfileDTO, UserProfile> {

            override fun toItem(dto: UserProfileDTO): UserProfile {
                return userProfileConverter.to(dto)
            }

            override fun toDto(item: UserProfile): UserProfileDTO {
                return userProfileConverter.from(item)
            }

            /**
             * Throws for any call; the decryption shown in this class is done in getProfile
             * through encryptionFacade.
             */
            override fun decrypt(dto: UserProfileDTO, using: EgaKeyPair): Either<EgaError, UserProfileDTO> {
                throw UnsupportedOperationException()
            }

            override fun dtoType(): Type = UserProfileNetworkDataSource.dtoType.type

            override fun dtoListType(): Type = UserProfileNetworkDataSource.dtoListType.type

        }

        /**
         * deleteHeader goes out as Content-Type on the DELETE, and getHeader as Accept on the
         * GETs.
         */
        private val contentHeader = StandardNetworkDataSource.ContentHeader(
            postHeader = CORE_DATA_CONTENT_TYPE,
            getHeader = V3_HEADER,
            deleteHeader = "application/json"
        )
    }

    /**
     * The session comes first because its key pair is needed to encrypt; then the data is
     * converted and encrypted, then sent. On a 2xx answer it emits the userProfile that was passed
     * in, not anything read from the response.
     */
    fun updateExtendedCoreData(userProfile: UserProfile): Single<UserProfile> =
        prepareSession().flatMap { session ->
            Single.just(userProfile)
                .map {
                    // A null extendedCoreData throws IllegalStateException inside map, so the
                    // Single fails before any request is built.
                    extendedCoreDataConverter.from(it.extendedCoreData ?: error("extendedCoreData is null"))
                        .encrypt(session)
                }
                .flatMap { dto ->
                    responseOf {
                        val requestBody = RequestBody.create(
                            MediaType.parse(EXTENDED_CORE_DATA_CONTENT_TYPE),
                            gson.toJson(dto)
                        )
                        // it is passed as the auth token; the URL comes from the class's baseUrl.
                        updateExtendedCoreDataRequest(it, requestBody)
                    }
                }
                .map { (response, _) ->
                    if (!response.isSuccessful) {
                        // Throwing inside map turns the exception built by handleResponseError
                        // into the Single's error.
                        throw response.handleResponseError(gson, errorMessageConverter)
                    } else {
                        userProfile
                    }
                }
        }

    /**
     * encryptionFacade gets the DTO, its current meta, the session key pair and a copy function
     * that writes the produced meta into a DTO copy, filling sortDate with the current time when
     * it is missing. Right yields the encrypted copy; Left is thrown, failing the surrounding Rx
     * chain.
     */
    private fun ExtendedCoreDataDTO.encrypt(sessionState: SessionState): ExtendedCoreDataDTO =
        when (val result = encryptionFacade.encrypt(
            this,
            metaInformation,
            sessionState.keyPair(),
            metaDTOFactory,
            { extendedCoreData: ExtendedCoreDataDTO, meta: MetaDTO ->
                extendedCoreData.copy(
                    metaInformation = meta.copy(sortDate = meta.sortDate ?: ZonedDateTime.now().toDtoValue())
                )
            }
        )) {
            is Either.Right -> result.b
            is Either.Left -> throw result.a.asException()
        }

    /**
     * Every converted consent is wrapped in Right, so no element is Left; a converter exception
     * fails the whole Single instead.
     */
    fun getConsentHistory(): Single<List<Either<EgaError, Consent>>> {
        return networkConnector
            .responseOf {
                requestConsentHistory(baseUrl, it)
            }
            .map { (response, _) ->
                when (response.code()) {
                    // Only exactly 200 is parsed; any other code, even another 2xx, reaches the
                    // else branch and becomes an error.
                    HTTP_STATUS_CODE_200 -> gson.fromJson<List<ConsentDTO>>(
                        response.toReader(),
                        (object : TypeToken<List<ConsentDTO>>() {}).type
                    )
                    // A 404 means no history and gives an empty list rather than an error.
                    HTTP_STATUS_CODE_404 -> listOf<ConsentDTO>()
                    else -> throw networkConnector.handleResponseError(response)
                }
            }
            .map { list ->
                list.map { Either.right(converterConsent.to(it)) }
            }
    }

    /**
     * Asks for plain application/json, unlike the versioned types used for the profile; a base URL
     * that does not parse throws InvalidUrlException.
     */
    private fun requestConsentHistory(userProfileBaseUrl: String, token: String): Request {
        return HttpUrl.parse(userProfileBaseUrl)?.resolve(PATH_CONSENT_HISTORY)?.let { url ->
            Request.Builder()
                .addAuthHeader(token)
                .header("Accept", "application/json")
                .url(url)
                .get()
                .build()
        } ?: throw NetworkError.InvalidUrlException
    }

    fun deleteExtendedCoreData(): Completable {
        // Sends a DELETE to userprofile/extendedCoreData; completableJSONResponse decides how the
        // response maps to completion or error.
        return completableJSONResponse {
            deleteExtendedCoreDataRequest(
                it,
                baseUrl
            )
        }
    }

    /**
     * Any id is rejected; the profile is a single resource read through list.
     */
    override fun get(id: String): Maybe<UserProfile> {
        return Maybe.error(IllegalStateException("Fetching user profile Data using id is prohibited. Use UserProfileNetworkDataSource.list() instead."))
    }

    /**
     * Writes through the generic interface are not supported: create, remove, removeAll and update
     * each return an error Single without making a request.
     */
    override fun create(item: UserProfile): Single<UserProfile> {
        return Single.error(
            UnsupportedOperationException()
        )
    }

    override fun remove(item: UserProfile): Single<UserProfile> {
        return Single.error(UnsupportedOperationException())
    }

    override fun <P> removeAll(predicate: P): Single<Boolean> {
        return Single.error(UnsupportedOperationException())
    }

    override fun update(item: UserProfile): Single<UserProfile> {
        return Single.error(UnsupportedOperationException())
    }

    /**
     * Copies the decrypted profile without the key pair and without the meta and security model of
     * both data parts. A Left from getProfile passes through unchanged, and the list always holds
     * exactly one entry.
     */
    override fun export(): Single<List<Either<EgaError, Any>>> {
        return getProfile().map { either ->
            either.map { dto ->
                val sanitizedCoreData = dto.coreData?.let { coreData ->
                    coreData.copy(
                        metaInformation = null,
                        securityModel = null
                    )
                }
                val sanitizedExtendedCoreData = dto.extendedCoreData?.let { extendedCoreData ->
                    extendedCoreData.copy(
                        securityModel = null,
                        metaInformation = null
                    )
                }
                dto.copy(
                    encryptionKeyPair = null,
                    coreData = sanitizedCoreData,
                    extendedCoreData = sanitizedExtendedCoreData
                )
            }
        }.map { listOf(it) }
    }

    /**
     * The decrypted DTO becomes an item through transformer.toItem; a Left stays as the single
     * entry.
     */
    override fun list(): Single<List<Either<EgaError, UserProfile>>> {
        return getProfile().map {
            // it is only one UserProfile item
            listOf(it.map { dto -> transformer.toItem(dto) })
        }
    }

    /**
     * Reads the raw profile without decrypting anything and returns its encryption key pair. A 404
     * leaves the Maybe empty, so toSingle yields Left UserProfileNotFoundException; a profile
     * without a key pair yields Left KeyPairNotFoundException.
     */
    fun getRecoveryKey(): Single<Either<EgaError, KeyItemPair>> =
        prepareSession().flatMapMaybe { session ->
            Single.just(session)
                .map { it.token().token }
                .map {
                    getRequest(it, baseUrl, MODULE_PATH)
                }.flatMap { httpClient.singleRequest(it) }
                .filter { it.isSuccessful || it.code() != HTTP_STATUS_CODE_404 }
                .map {
                    it.successfulResponseOrError(gson, errorMessageConverter)
                }
                .map { dtoFromResponse(it) }
        }.map { userProfileDto ->
            userProfileDto.encryptionKeyPair?.toItem()?.let { Right(it) }
                ?: Left(ErrorType.exception(UserProfileException.KeyPairNotFoundException))
        }.toSingle(Left(ErrorType.exception(UserProfileException.UserProfileNotFoundException)))

    // Decrypts core data and extended core data; a decryption failure is returned as Left
    private fun getProfile(): Single<Either<EgaError, UserProfileDTO>> = singleJSONResponse {
        // The response comes paired with the session, which is handed to decrypt below.
        getRequest(it, baseUrl, MODULE_PATH)
    }
        .map { dtoFromResponse(it.first) to it.second }
        .flatMap { (dto, session) ->
            try {
                Single.just<Either<EgaError, UserProfileDTO>>(
                    Either.Right(
                        dto.copy(
                            coreData = dto.coreData?.let {
                                // The meta is metaInformation, or is rebuilt from securityModel
                                // when that is missing; with neither present, null is passed. A
                                // Left is thrown here and caught below.
                                when (val decrypted = encryptionFacade.decrypt(
                                    it,
                                    it.metaInformation
                                        ?: it.securityModel?.toMeta(),
                                    session,
                                    dataSignFactory,
                                    certificateService
                                )) {
                                    is Either.Right -> decrypted.b
                                    is Either.Left -> throw decrypted.a.asException()
                                }
                            },
                            extendedCoreData = dto.extendedCoreData?.let {
                                // Same handling for extended core data; a failure in either part
                                // discards the whole DTO, so no partly decrypted profile is
                                // returned.
                                when (val decrypted = encryptionFacade.decrypt(
                                    it,
                                    it.metaInformation
                                        ?: it.securityModel?.toMeta(),
                                    session,
                                    dataSignFactory,
                                    certificateService
                                )) {
                                    is Either.Right -> decrypted.b
                                    is Either.Left -> throw decrypted.a.asException()
                                }
                            }
                        )
                    )
                )
            } catch (e: Exception) {
                // The new exception keeps the caught exception's message and its cause. Failures
                // in the request or in dtoFromResponse happen before this flatMap and stay Rx
                // errors, not Left.
                Single.just<Either<EgaError, UserProfileDTO>>(
                    Either.left(
                        ErrorType.exception(
                            IllegalStateException("Unable to decrypt UserProfileDTO: ${e.message}", e.cause)
                        )
                    )
                )
            }
        }

    /**
     * Shared by getProfile and getRecoveryKey, with modulePath resolved relative to baseUrl. A
     * base URL that does not parse throws InvalidUrlException; inside getRecoveryKey's map that
     * becomes the Single's error.
     */
    internal fun getRequest(
        token: String,
        baseUrl: String,
        modulePath: String
    ): Request =
        HttpUrl.parse(baseUrl)?.resolve(modulePath)?.let { url ->
            Request.Builder().addAuthHeader(token)
                .header("Accept", contentHeader().getHeader)
                .url(url)
                .get().build()
        } ?: throw NetworkError.InvalidUrlException

    /**
     * Marks the bodiless DELETE with the JSON Content-Type from contentHeader.
     */
    private fun deleteExtendedCoreDataRequest(
        token: String,
        baseUrl: String
    ): Request =
        HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$EXTENDED_CORE_DATA_PATH")?.let { url ->
            Request.Builder().addAuthHeader(token)
                .header("Content-Type", contentHeader().deleteHeader)
                .url(url)
                .delete().build()
        } ?: throw NetworkError.InvalidUrlException

    /**
     * Takes the URL from the class's baseUrl, unlike the other two request builders, which receive
     * it as a parameter.
     */
    internal fun updateExtendedCoreDataRequest(
        token: String,
        requestBody: RequestBody
    ): Request =
        HttpUrl.parse(baseUrl)?.resolve("$MODULE_PATH/$EXTENDED_CORE_DATA_PATH")?.let { url ->
            Request.Builder().addAuthHeader(token)
                .header("Accept", EXTENDED_CORE_DATA_CONTENT_TYPE)
                .put(requestBody)
                .url(url).build()
        } ?: throw NetworkError.InvalidUrlException

    override fun contentHeader(): StandardNetworkDataSource.ContentHeader = contentHeader

    /**
     * Builds a Version1 meta whose created time comes from the owner key. getProfile uses it when
     * a data part has a security model but no metaInformation.
     */
    private fun SecurityDTO.toMeta() = MetaDTO(
        version = MetaDTO.MetaDTOVersion.Version1.toDtoValue(),
        created = ownerKey.created,
        securityModel = this
    )

}
