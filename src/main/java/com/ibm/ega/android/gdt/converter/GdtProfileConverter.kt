package com.ibm.ega.android.gdt.converter

import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.encryption.plainStringToBase64Value
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.gdt.models.dto.GdtProfileDTO
import com.ibm.ega.android.gdt.models.item.GdtProfile
import javax.inject.Inject

/**
 * Map a [GdtProfile] to a [GdtProfileDTO] and vice versa.
 */
class GdtProfileConverter @Inject constructor(private val metaConverter: ModelConverter<MetaDTO, Meta>) :
    ModelConverter<GdtProfileDTO, GdtProfile> {
    /**
     * Map a [GdtProfile] to a [GdtProfileDTO].
     * @throws NetworkError.MappingException in case [GdtProfile.clientId] is empty.
     */
    override fun from(objOf: GdtProfile): GdtProfileDTO {
        // id and revision are always sent as null. An empty clientId is treated like a missing one
        // and throws; any other value is sent Base64-encoded.
        return GdtProfileDTO(
            id = null,
            revision = null,
            clientId = objOf.clientId.nullIfEmpty()?.plainStringToBase64Value()
                ?: throw NetworkError.MappingException("clientId may not be empty"),
            metaInformation = objOf.meta?.run { metaConverter.from(this) }
        )
    }

    /**
     * Map a [GdtProfileDTO] to a [GdtProfile].
     * The fallback "NONE" is applied for a missing id.
     *
     * @throws NetworkError.MappingException in case the clientId is null or empty.
     */
    override fun to(objFrom: GdtProfileDTO): GdtProfile {
        // clientId is decoded from Base64 before the empty check. A missing id becomes "NONE", a
        // missing revision becomes "0", and missing timestamps or meta stay null.
        return GdtProfile(
            localIdentifier = objFrom.id ?: "NONE",
            identifier = objFrom.id ?: "NONE",
            // A GdtProfile that is missing a clientId doesn't make sense, and an error will be thrown in that case.
            clientId = objFrom.clientId?.decoded?.nullIfEmpty() ?: throw NetworkError.MappingException("clientId may not be null or empty"),
            serverFlag = ServerFlag.Synced(
                created = objFrom.metaInformation?.created?.toZonedDateTime(),
                updated = objFrom.metaInformation?.lastUpdate?.toZonedDateTime(),
                revision = objFrom.revision ?: "0"
            ),
            meta = objFrom.metaInformation?.let { metaConverter.to(it) }
        )
    }

}
