/*
 * Converts references, passing the reference string across untouched and transforming only the
 * optional display text: inbound via decoded, outbound via plainStringToBase64Value.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.dto.ReferenceDTO
import com.ibm.ega.android.communication.models.items.Reference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ReferenceConverter @Inject constructor() : ModelConverter<ReferenceDTO, Reference> {

    override fun to(objFrom: ReferenceDTO): Reference =
        Reference(objFrom.reference, objFrom.display?.decoded)

    override fun from(objOf: Reference): ReferenceDTO =
        ReferenceDTO(objOf.reference, objOf.display?.plainStringToBase64Value())
}
