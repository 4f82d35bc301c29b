/*
 * Adapts questionnaire response resources for a generic network data source. It converts between
 * domain items and DTOs through the converter, supplies Gson type tokens for parsing single DTOs
 * and lists, and reads ids and revisions. Delete and failure outcomes are recorded on the item's
 * server flag. Encryption and decryption are handed to the encryption facade together with the
 * signing, meta and certificate helpers.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory

class AnamnesisNetworkDataSourceTransformer(
    private val converter: QuestionnaireResponseResourceConverter,
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory,
    private val metaDTOFactory: MetaDTOFactory,
    private val certificateService: CertificateService

) : StandardNetworkDataSource.NetworkDatasourceTransformer<QuestionnaireResponseResourceDTO, QuestionnaireResponseResource> {

    /**
     *  Type of transformed object.
     */
    private val dtoType = object : TypeToken<QuestionnaireResponseResourceDTO>() {}

    /**
     * Type of list of transformed objects.
     */
    private val dtoListType = object : TypeToken<List<QuestionnaireResponseResourceDTO>>() {}

    override fun idOf(item: QuestionnaireResponseResource) = item.identifier

    /**
     * A missing revision id falls back to the string "0", so this never returns null even for an
     * item with no revision.
     */
    override fun revisionOf(item: QuestionnaireResponseResource) = item.serverFlag.revisionId() ?: "0"

    override fun toItem(dto: QuestionnaireResponseResourceDTO) = converter.to(dto)

    override fun dtoType() = dtoType.type

    override fun dtoListType() = dtoListType.type

    override fun toDto(item: QuestionnaireResponseResource) = converter.from(item)

    /**
     * Builds a copy whose server flag is switched to deleted instead of changing the given item.
     */
    override fun markAsSuccessfulRemoved(item: QuestionnaireResponseResource) =
        item.copy(
            serverFlag = item.serverFlag.toDeleted()
        )

    /**
     * The error flag is built from the network error, the attempted action and the item's current
     * server flag.
     */
    override fun markAsUnsuccessful(
        item: QuestionnaireResponseResource,
        exception: NetworkError,
        action: Action
    ) =
        item.copy(
            serverFlag = item.serverFlag.toError(
                exception,
                action,
                item.serverFlag
            )
        )

    /**
     * Decryption reads the DTO's own metaInformation as its meta source.
     */
    override fun decrypt(
        dto: QuestionnaireResponseResourceDTO,
        using: EgaKeyPair
    ) = encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)

    override fun encrypt(dto: QuestionnaireResponseResourceDTO, item: QuestionnaireResponseResource, using: EgaKeyPair): Either<EgaError, QuestionnaireResponseResourceDTO> {
        // Encryption starts from dto.metaDto, and the callback stores a copy of the resulting meta
        // DTO as metaInformation on the encrypted DTO.
        return encryptionFacade.encrypt(dto, dto.metaDto, using, metaDTOFactory) { encrypted, metaDTO ->
            encrypted.copy(metaInformation = metaDTO.copy())
        }
    }
}
