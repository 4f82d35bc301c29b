/*
 * Converts medical cases between item and DTO form and encrypts or decrypts them for a network
 * data source, handling the nested entries before the case itself. On encrypt, each entry is
 * encrypted with the case's meta, and then the case DTO that now holds those encrypted entries is
 * encrypted as a whole. On decrypt, the entries are decrypted first and any that fail are dropped,
 * and then the whole case is decrypted. The remaining members supply Gson type tokens, the
 * identifier and revision, and server flag updates after a delete or a failed request.
 */
package com.ibm.ega.medicalcase.data.repositories

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.factory.MetaDTOFactory
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.Action
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toDtoValue
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.dto.MedicalCaseEntryDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import java.lang.reflect.Type

/** Network data source transformer for a [MedicalCase]. */
class MedicalCaseNetworkDataSourceTransformer(
    private val converter: MedicalCaseConverter,
    private val encryptionFacade: EncryptionFacade,
    private val dataSignFactory: DataSignFactory = DataSignFactory(),
    private val metaDTOFactory: MetaDTOFactory = MetaDTOFactory.default,
    private val certificateService: CertificateService
) : StandardNetworkDataSource.NetworkDatasourceTransformer<MedicalCaseDTO, MedicalCase> {

    /**
     * Both conversion directions delegate to the converter, and no encryption or decryption
     * happens in them.
     */
    override fun toItem(dto: MedicalCaseDTO): MedicalCase = converter.to(dto)

    override fun toDto(item: MedicalCase): MedicalCaseDTO = converter.from(item)

    override fun encrypt(dto: MedicalCaseDTO, item: MedicalCase, using: EgaKeyPair): Either<EgaError, MedicalCaseDTO> {
        // Each entry is encrypted on its own before the case. An entry that fails to encrypt
        // returns its error for the whole case, and a null entry list stays null.
        val medicalCaseEntriesEncrypted = dto.medicalCaseEntries?.map { medicalCaseEntryDTO ->
            encryptMedicalCaseEntry(medicalCaseEntryDTO, item.meta, using).fold({ return Either.Left(it) }, { it })
        }
        // The copy swaps the plain entries for their encrypted form, so the case-level encryption
        // below only ever sees encrypted entries.
        val dtoWithoutCaseEntries = dto.copy(medicalCaseEntries = medicalCaseEntriesEncrypted)
        // The result lambda overrides sortDate. With lastUpdate null and creationDate set, the
        // creation date is used, and with both null, sortDate is null.
        return encryptionFacade.encrypt(
            dtoWithoutCaseEntries,
            dtoWithoutCaseEntries.metaDto,
            using,
            metaDTOFactory
        ) { encryptedDataDTO, encryptedMetaDTO ->
            encryptedDataDTO.copy(
                metaInformation = encryptedMetaDTO.copy(
                    sortDate = item.meta?.lastUpdate?.toDtoValue() ?: item.meta?.creationDate?.toDtoValue()
                )
            )
        }
    }

    override fun decrypt(dto: MedicalCaseDTO, using: EgaKeyPair): Either<EgaError, MedicalCaseDTO> {

        // Unlike encrypt, an entry that fails to decrypt is dropped by mapNotNull instead of
        // failing the whole case. For example, three entries with one failure leave two entries.
        val medicalCaseEntriesDecrypted = dto.medicalCaseEntries?.mapNotNull { medicalCaseEntryDTO ->
            encryptionFacade.decrypt(
                medicalCaseEntryDTO,
                medicalCaseEntryDTO.metaInformation,
                using,
                dataSignFactory,
                certificateService
            ).getOrNull()
        }

        val dtoWithoutCaseEntries = dto.copy(medicalCaseEntries = medicalCaseEntriesDecrypted)
        // Any error from decrypting the case itself is returned as the result, after the entries
        // have already been processed.
        return encryptionFacade.decrypt(
            dtoWithoutCaseEntries,
            dtoWithoutCaseEntries.metaInformation,
            using,
            dataSignFactory,
            certificateService
        )
    }

    /**
     * Turns the Either into a nullable entry, so the caller gets null on failure and no error
     * detail.
     */
    fun encryptMedicalCaseEntryDTO(
        entryDTO: MedicalCaseEntryDTO,
        meta: Meta?,
        keyPair: EgaKeyPair
    ): MedicalCaseEntryDTO? = encryptMedicalCaseEntry(entryDTO, meta, keyPair).getOrNull()

    /**
     * The meta passed in belongs to the parent case. A null meta leaves both sortDate and author
     * null in the entry's encrypted meta.
     */
    private fun encryptMedicalCaseEntry(
        entryDTO: MedicalCaseEntryDTO,
        meta: Meta?,
        keyPair: EgaKeyPair
    ): Either<EgaError, MedicalCaseEntryDTO> {
        // Returns the error on any encryption error. entryPKAuthor keeps the author produced by
        // encryption, while the meta's author and sortDate are replaced with the parent case's
        // values.
        return encryptionFacade.encrypt(
            entryDTO,
            entryDTO.metaDto,
            keyPair,
            metaDTOFactory
        ) { encryptedEntryDTO, encryptedMeta ->
            encryptedEntryDTO.copy(
                objectAuthor = encryptedMeta.securityModel.author,
                metaInformation = encryptedMeta.copy(
                    sortDate = meta?.sortDate?.toDtoValue(),
                    securityModel = encryptedMeta.securityModel.copy(
                        author = meta?.author?.author
                    )
                )
            )
        }
    }

    /**
     * Both type methods return tokens built once in the companion object, so Gson keeps the
     * generic List element type despite erasure.
     */
    override fun dtoType(): Type = dtoType.type

    override fun dtoListType(): Type = dtoListType.type

    override fun idOf(item: MedicalCase): String = item.identifier

    /**
     * An item whose server flag has no revision id reports "0" as its revision.
     */
    override fun revisionOf(item: MedicalCase): String = item.serverFlag.revisionId() ?: "0"

    override fun markAsSuccessfulRemoved(item: MedicalCase): MedicalCase =
        item.copy(serverFlag = item.serverFlag.toDeleted())

    /**
     * toError receives the current flag as well as the network error and the action that failed.
     */
    override fun markAsUnsuccessful(item: MedicalCase, exception: NetworkError, action: Action): MedicalCase =
        item.copy(serverFlag = item.serverFlag.toError(exception, action, item.serverFlag))

    companion object {
        private val dtoType = object : TypeToken<MedicalCaseDTO>() {}
        private val dtoListType = object : TypeToken<List<MedicalCaseDTO>>() {}
    }
}
