/*
 * Adapts a SecurityDTO to the DataSignFactory byte-array verify call.
 */
package com.ibm.ega.android.communication.models.meta

import com.ibm.ega.encryption.engine.DataSignFactory
import java.security.PublicKey

/**
 * Checks signedSymKey against the encrypted symKey bytes, not the plain key.
 */
internal fun DataSignFactory.verify(securityModel: SecurityDTO, publicKey: PublicKey): Boolean =
    verify(
        securityModel.ownerKey.symKey.byteArray,
        securityModel.signedSymKey.byteArray,
        publicKey
    )
