/*
 * Maps care provider DTOs to domain objects and back, field by field in the same order.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.datatransfer.models.CareProvider
import com.ibm.ega.android.datatransfer.models.dto.CareProviderDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderConverter @Inject constructor() : ModelConverter<CareProviderDTO, CareProvider> {
    /**
     * Throws NetworkError.MappingException when providerId or publicKey is null. name and
     * hospitalChain pass through as given.
     */
    override fun to(objFrom: CareProviderDTO) = CareProvider(
        objFrom.providerId ?: throw NetworkError.MappingException("Provider id not available"),
        objFrom.name,
        objFrom.hospitalChain,
        objFrom.publicKey ?: throw NetworkError.MappingException("Public key id not available")
    )

    /**
     * The reverse direction has no checks and copies every field straight across.
     */
    override fun from(objOf: CareProvider): CareProviderDTO = CareProviderDTO(
        objOf.providerId,
        objOf.name,
        objOf.hospitalChain,
        objOf.publicKey
    )
}
