/*
 * Maps between a SecurityDTO and a SymmetricKey: to() takes the owner key's encoded value and
 * creation value and the signed key's encoded value, and from() wraps both values back in
 * Base64Value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.Base64Value
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.android.communication.models.meta.UserEncryptionKeyDTO

import javax.inject.Inject

class SecurityModelConverter @Inject constructor() : ModelConverter<SecurityDTO, SymmetricKey> {
    override fun to(objFrom: SecurityDTO): SymmetricKey {
        return SymmetricKey(objFrom.ownerKey.symKey.encoded, objFrom.ownerKey.created, objFrom.signedSymKey.encoded)
    }

    override fun from(objOf: SymmetricKey): SecurityDTO {
        // The third SecurityDTO argument is always null here, so a round trip drops whatever
        // from() does not carry in SymmetricKey.
        return SecurityDTO(
            UserEncryptionKeyDTO(objOf.encoded.let { Base64Value(it) }, objOf.created),
            objOf.signed.let { Base64Value(it) },
            null)
    }
}
