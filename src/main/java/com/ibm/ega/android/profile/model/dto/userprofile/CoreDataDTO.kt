/*
 * Holds the encrypted core data fields of a user profile and checks the signatures of the signed
 * ones against a given public key. verifySignatures runs each present field's own check and
 * collects the failures. It reports all of them together as one SignatureCheckException wrapped in
 * an EgaError.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.getOrNull
import com.ibm.ega.android.communication.encryption.SignatureCheckException
import com.ibm.ega.android.communication.models.dto.MetaInformationDTOProvider
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.PublicKey

/**
 * DTO of the core data of a user profile; the name parts and the insurance number are signed.
 */
data class CoreDataDTO(
    @Encrypted
    val family: SignedDataDTO?,

    @Encrypted
    val given: SignedDataDTO?,

    @Encrypted
    val prefix: SignedDataDTO?,

    @Encrypted
    val insuranceNumber: SignedDataDTO?,

    @Encrypted
    val securityModel: SecurityDTO?,

    override val metaInformation: MetaDTO?
) : MetaInformationDTOProvider {

    fun verifySignatures(dataSignFactory: DataSignFactory, publicKey: PublicKey): Either<EgaError, Unit> {
        // securityModel is not signed and is left out, and null fields are skipped. If every field
        // is null, the list is empty and the result is Right(Unit).
        val results = listOf(family, given, prefix, insuranceNumber)
            .mapNotNull { it?.verifySignature(dataSignFactory, publicKey) }
        val errors = results.filter { it.isLeft() }
        return Either.cond(errors.isEmpty(), {}, {
            // Each Left is swapped so its EgaError can be taken out. For example, if family and
            // insuranceNumber both fail, both errors end up in the list.
            val listOfErrors: List<EgaError> = errors.mapNotNull { it.swap().getOrNull { } }
            ErrorType.exception(SignatureCheckException(listOfErrors))
        })
    }
}
