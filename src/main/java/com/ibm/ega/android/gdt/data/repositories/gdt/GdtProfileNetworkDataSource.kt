/*
 * Binds the GDT profile resource to the generic StandardNetworkDataSource, which receives the base
 * url, MODULE_PATH, HTTP client, session stream, Gson and a private transformer. The transformer
 * supplies Gson type tokens, converts between GdtProfileDTO and GdtProfile through the converter,
 * marks items via their serverFlag, and hands encryption and decryption to EncryptionFacade with
 * the signing and certificate collaborators. The subclass itself only supplies a vendor content
 * header and appends a limit to list requests, leaving request building and session handling to
 * the base class.
 */
package com.ibm.ega.android.gdt.data.repositories.gdt

import androidx.annotation.VisibleForTesting
import arrow.core.Either
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.data.StandardNetworkDataSourceTransformer
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.android.communication.session.SessionState
import com.ibm.ega.android.gdt.converter.GdtProfileConverter
import com.ibm.ega.android.gdt.models.dto.GdtProfileDTO
import com.ibm.ega.android.gdt.models.item.GdtProfile
import com.ibm.ega.encryption.engine.DataSignFactory
import io.reactivex.Observable
import java.lang.reflect.Type
import okhttp3.OkHttpClient
import okhttp3.Request
import org.threeten.bp.ZonedDateTime

/**
 * The transformer is created inline in the supertype call, so each instance builds its own from
 * the injected collaborators.
 */
class GdtProfileNetworkDataSource(baseUrl: String,
                                  session: Observable<SessionState>,
                                  httpClient: OkHttpClient,
                                  converter: GdtProfileConverter,
                                  encryptionFacade: EncryptionFacade,
                                  gson: Gson,
                                  dataSignFactory: DataSignFactory,
                                  metaDTOFactory: MetaDTOFactory,
                                  certificateService: CertificateService
                                 ) : StandardNetworkDataSource<GdtProfileDTO, GdtProfile>(baseUrl, MODULE_PATH, httpClient, session, GdtDatasourceTransformer(encryptionFacade, converter, dataSignFactory, metaDTOFactory, certificateService), gson) {

    companion object {

        /**
         * Page size that listRequest appends to every list request.
         */
        const val DEFAULT_LIMIT = 1000

        private class GdtDatasourceTransformer(
                private val encryptionFacade: EncryptionFacade,
                private val converter: GdtProfileConverter,
                private val dataSignFactory: DataSignFactory,
                private val metaDTOFactory: MetaDTOFactory,
                private val certificateService: CertificateService
        ) : StandardNetworkDataSourceTransformer<GdtProfileDTO, GdtProfile> {

            /**
             * Returns a token held once in the companion; the List token in dtoListType keeps the
             * element type that erasure would drop from a plain class literal.
             */
            override fun dtoType(): Type {
                return dtoType.type
            }

            override fun dtoListType(): Type {
                return dtoListType.type
            }

            override fun toItem(dto: GdtProfileDTO): GdtProfile {
                return converter.to(dto)
            }

            override fun toDto(item: GdtProfile): GdtProfileDTO {
                return converter.from(item)
            }

            /**
             * Only serverFlag changes; copy keeps every other profile field.
             */
            override fun markAsSuccessfulRemoved(item: GdtProfile): GdtProfile =
                    item.copy(serverFlag = item.serverFlag.toDeleted())

            override fun markAsUnsuccessful(item: GdtProfile, exception: NetworkError, action: Action): GdtProfile {
                // The current flag is both the receiver of toError and its last argument.
                return item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))
            }

            /**
             * Decryption reads the dto's metaInformation, and a failure comes back as an EgaError
             * inside the Either instead of a converted dto.
             */
            override fun decrypt(dto: GdtProfileDTO, using: EgaKeyPair): Either<EgaError, GdtProfileDTO> {
                return encryptionFacade.decrypt(
                        dto,
                        dto.metaInformation,
                        using,
                        dataSignFactory,
                        certificateService
                )
            }

            /**
             * Unlike decrypt, this reads metaDto; the lambda decides how the facade's encrypted
             * dto and meta DTO are combined.
             */
            override fun encrypt(dto: GdtProfileDTO, item: GdtProfile, using: EgaKeyPair): Either<EgaError, GdtProfileDTO> {
                return encryptionFacade.encrypt(
                        dto,
                        dto.metaDto,
                        using,
                        metaDTOFactory,
                        { encrypted, metaDTO ->
                            // keep an existing sort date, otherwise stamp the current time
                            val sortDate = metaDTO.sortDate ?: ZonedDateTime.now().toDtoValue()
                            // The meta DTO is stored under metaInformation, the field decrypt
                            // reads back, so a profile encrypted here carries its sortDate there.
                            encrypted.copy(metaInformation = metaDTO.copy(sortDate = sortDate))
                        }
                )
            }
        }

        /**
         * Handed to the base constructor as the module path.
         */
        @VisibleForTesting
        const val MODULE_PATH = "practitioners/services/gdt"
        private const val HEADER_APPLICATION_GDT_PROFILE = "application/vnd.ega.gdtprofile+json"
        private val dtoType = object : TypeToken<GdtProfileDTO>() {}
        private val dtoListType = object : TypeToken<List<GdtProfileDTO>>() {}
        /**
         * The same vendor media type fills all three ContentHeader arguments.
         */
        private val contentHeader = ContentHeader(HEADER_APPLICATION_GDT_PROFILE, HEADER_APPLICATION_GDT_PROFILE, HEADER_APPLICATION_GDT_PROFILE)
    }

    override fun contentHeader() = contentHeader

    /**
     * The limit is added to the module string itself, so a module of practitioners/services/gdt
     * reaches the base as practitioners/services/gdt?limit=1000.
     */
    override fun listRequest(token: String, baseUrl: String, module: String): Request {
        return super.listRequest(token, baseUrl, "$module?limit=$DEFAULT_LIMIT")
    }
}
