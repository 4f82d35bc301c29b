/*
 * Holds Base64 data with its signature and checks that signature against a public key through
 * DataSignFactory, reporting the outcome as an Either. A missing signature gives a Left carrying a
 * SignatureCheckException without calling verify; otherwise verification runs inside an either
 * block.
 */
package com.ibm.ega.android.profile.model.dto.userprofile

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.ErrorType
import com.ibm.ega.android.common.types.either
import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.encryption.SignatureCheckException
import com.ibm.ega.encryption.annotations.Encrypted
import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.PublicKey

/**
 * [SignedDataDTO] wrapper class to support signed data
 */
data class SignedDataDTO(
    @Encrypted
    val data: Base64Value?,
    val signature: Base64Value?
) {

    /**
     * Method that verifies, if the [signature] has been signed by the public key
     */
    fun verifySignature(dataSignFactory: DataSignFactory, publicKey: PublicKey): Either<EgaError, Unit> = signature?.let {
        either {
            // Null data is verified as an empty byte array, so the signature is checked against no
            // bytes rather than skipped.
            if (!dataSignFactory.verify(data?.byteArray ?: byteArrayOf(), signature.byteArray, publicKey)) {
                // The qualified this passes the DTO itself, not any receiver of the either block.
                throw SignatureCheckException(this@SignedDataDTO)
            }
        }
    } ?: Either.left(ErrorType.exception(SignatureCheckException(this)))
}
