/*
 * Converts care provider log entries between DTO and domain form with to and from, copying nine
 * fields in the same order.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.datatransfer.models.CareProviderLogEntry
import com.ibm.ega.android.datatransfer.models.dto.CareProviderLogEntryDTO
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CareProviderLogConverter @Inject constructor() : ModelConverter<CareProviderLogEntryDTO, CareProviderLogEntry> {
    /**
     * Never throws on missing data. Each null DTO field becomes a default: an empty string for the
     * string fields, false for deleted and 0 for numberOfRetrievedDocuments. So a missing id comes
     * back as an empty id, not an error.
     */
    override fun to(objFrom: CareProviderLogEntryDTO): CareProviderLogEntry {
        return CareProviderLogEntry(
            objFrom.id ?: "",
            objFrom.revision ?: "",
            objFrom.deleted ?: false,
            objFrom.type ?: "",
            objFrom.userId ?: "",
            objFrom.providerId ?: "",
            objFrom.hospitalChain ?: "",
            objFrom.created ?: "",
            objFrom.numberOfRetrievedDocuments ?: 0
        )
    }

    /**
     * Defaults filled in by to are written back as real values, so a null created becomes an empty
     * string after a round trip.
     */
    override fun from(objOf: CareProviderLogEntry): CareProviderLogEntryDTO {
        return CareProviderLogEntryDTO(
            objOf.id,
            objOf.revision,
            objOf.deleted,
            objOf.type,
            objOf.userId,
            objOf.providerId,
            objOf.hospitalChain,
            objOf.created,
            objOf.numberOfRetrievedDocuments
        )
    }
}
