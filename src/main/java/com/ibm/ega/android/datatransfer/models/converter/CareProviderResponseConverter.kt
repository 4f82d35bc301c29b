/*
 * Converts care provider responses between DTO and domain form. The nested meta information is
 * handed to the injected meta converter in both directions.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.datatransfer.models.CareProviderResponse
import com.ibm.ega.android.datatransfer.models.dto.CareProviderResponseDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderResponseConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) : ModelConverter<CareProviderResponseDTO, CareProviderResponse> {
    /**
     * A null type, title or hospitalChain becomes an empty string. The title is read through the
     * DTO's decoded property, and meta stays null when the DTO has none.
     */
    override fun to(objFrom: CareProviderResponseDTO): CareProviderResponse {
        return CareProviderResponse(
            objFrom.type ?: "",
            objFrom.title?.decoded ?: "",
            objFrom.hospitalChain ?: "",
            objFrom.metaInformation?.let(metaConverter::to)
        )
    }

    /**
     * Encodes the plain title with plainStringToBase64Value before it goes into the DTO; meta is
     * converted only when present.
     */
    override fun from(objOf: CareProviderResponse): CareProviderResponseDTO {
        return CareProviderResponseDTO(
            objOf.type,
            objOf.title.plainStringToBase64Value(),
            objOf.hospitalChain,
            objOf.meta?.let(metaConverter::from)
        )
    }
}
