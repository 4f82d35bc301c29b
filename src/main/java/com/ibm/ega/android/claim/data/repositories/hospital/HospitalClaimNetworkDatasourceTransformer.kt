/*
 * Supplies the hospital-claim parts that the generic network data source needs: Gson types for
 * parsing single and list responses, decryption of a received DTO with a key pair, and conversion
 * of a decrypted DTO into a HospitalClaim. Decryption reports a failure as an EgaError inside an
 * Either rather than returning a plain DTO.
 */
package com.ibm.ega.android.claim.data.repositories.hospital

import arrow.core.Either
import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.claim.converter.HospitalClaimConverter
import com.ibm.ega.android.claim.models.dto.HospitalClaimDTO
import com.ibm.ega.android.claim.models.items.HospitalClaim
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.communication.encryption.EgaKeyPair
import com.ibm.ega.android.communication.encryption.EncryptionFacade
import com.ibm.ega.android.communication.http.StandardNetworkDataSource
import com.ibm.ega.android.communication.models.meta.CertificateService
import com.ibm.ega.encryption.engine.DataSignFactory
import java.lang.reflect.Type

/**
 *
 * [NetworkDatasourceTransformer] for [HospitalClaim].
 */
class HospitalClaimNetworkDatasourceTransformer(private val encryptionFacade: EncryptionFacade,
                                                private val dataSignFactory: DataSignFactory,
                                                private val converter: HospitalClaimConverter,
                                                private val certificateService: CertificateService) :
    StandardNetworkDataSource.NetworkDatasourceTransformer<HospitalClaimDTO, HospitalClaim> {

    /**
     * These anonymous TypeToken subclasses keep the generic type, including
     * List<HospitalClaimDTO>, available at runtime despite erasure, so Gson can parse list
     * responses.
     */
    private val dtoType = object : TypeToken<HospitalClaimDTO>() {}
    private val dtoListType = object : TypeToken<List<HospitalClaimDTO>>() {}

    override fun toItem(dto: HospitalClaimDTO): HospitalClaim = converter.to(dto)

    /**
     * Decrypts using the DTO's own metaInformation together with the given key pair, the signing
     * factory and the certificate service.
     */
    override fun decrypt(dto: HospitalClaimDTO, using: EgaKeyPair): Either<EgaError, HospitalClaimDTO> =
        encryptionFacade.decrypt(dto, dto.metaInformation, using, dataSignFactory, certificateService)


    override fun dtoType(): Type = dtoType.type

    override fun dtoListType(): Type = dtoListType.type
}
