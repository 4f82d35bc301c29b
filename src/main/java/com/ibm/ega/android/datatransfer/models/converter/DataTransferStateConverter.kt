/*
 * Converts a data export DTO, paired with a total count, into a DataTransferState item, and works
 * in one direction only because the reverse call throws. Missing optional fields fall back to
 * fixed defaults. A private helper picks the date interval. A missing data pool stops the whole
 * mapping with an exception instead of producing an item.
 */
package com.ibm.ega.android.datatransfer.models.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.NetworkError
import com.ibm.ega.android.communication.models.items.ExportState
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.mapper.toZonedDateTime
import com.ibm.ega.android.datatransfer.models.DataTransferState
import com.ibm.ega.android.datatransfer.models.ExportInterval
import com.ibm.ega.android.datatransfer.models.dto.DataExportDTO
import javax.inject.Singleton

@Singleton
class DataTransferStateConverter : ModelConverter<Pair<DataExportDTO, Int>, DataTransferState> {

    /**
     * The Int half of the pair becomes totalCount unchanged. id defaults to "NONE", exportState to
     * an Unknown state, and documents to 0, while a null dataPool throws
     * NetworkError.MappingException.
     */
    override fun to(objFrom: Pair<DataExportDTO, Int>): DataTransferState {
        return objFrom.run {
            DataTransferState.DataTransferItem(
                id = first.id ?: "NONE",
                created = first.created?.toZonedDateTime(),
                exportState = first.exportState ?: ExportState.Unknown("Unknown"),
                exportInterval = first.toExportInterval(),
                documents = first.documents ?: 0,
                dataPool = first.dataPool ?: throw NetworkError.MappingException("No data pool available"),
                lastUpdate = first.lastUpdate?.toZonedDateTime(),
                revision = first.revision ?: "",
                totalCount = second
            )
        }
    }

    // Prefers the interval of new objects over the configured export interval.
    private fun DataExportDTO.toExportInterval(): ExportInterval? {
        // Each date is converted on its own, so a present interval with null dates still yields an
        // ExportInterval with null fields; the result is null only when both intervals are absent.
        return when {
            dateIntervalOfNewObjects != null -> ExportInterval(dateIntervalOfNewObjects.startDate?.toLocalDate(), dateIntervalOfNewObjects.endDate?.toLocalDate())
            exportInterval != null -> ExportInterval(exportInterval.startDate?.toLocalDate(), exportInterval.endDate?.toLocalDate())
            else -> null
        }
    }

    override fun from(objOf: DataTransferState): Pair<DataExportDTO, Int> {
        // Mapping back to the DTO pair is not supported, so callers may only use to.
        throw UnsupportedOperationException()
    }
}
