/*
 * Converts evidence between EvidenceDTO and Evidence by passing each detail reference through the
 * injected ReferenceConverter.
 */
package com.ibm.ega.android.communication.converter

import com.ibm.ega.android.communication.models.dto.EvidenceDTO
import com.ibm.ega.android.communication.models.items.Evidence
import javax.inject.Inject

class EvidenceConverter @Inject constructor(
    private val referenceConverter: ReferenceConverter
) : ModelConverter<EvidenceDTO, Evidence> {

    /**
     * A null detail list becomes an empty list. After a round trip, a null list therefore comes
     * back from from as an empty list, not null.
     */
    override fun to(objFrom: EvidenceDTO) =
        Evidence(detail = objFrom.detail?.map { referenceConverter.to(it) } ?: emptyList())

    override fun from(objOf: Evidence): EvidenceDTO {
        return EvidenceDTO(
            detail = objOf.detail?.map { referenceConverter.from(it) }
        )
    }
}
