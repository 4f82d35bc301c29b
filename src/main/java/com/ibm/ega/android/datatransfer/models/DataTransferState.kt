/*
 * Models a data transfer as either the single NoInitialDataTransfer object or a DataTransferItem
 * that carries the export details. getIdentifier gives "-1" for the first case and the item's id
 * for the second. Both cases expose totalCount through DataTransferTotalCount, so callers can read
 * it without matching on the case.
 */
package com.ibm.ega.android.datatransfer.models

import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.ExportState
import org.threeten.bp.ZonedDateTime

sealed class DataTransferState : DataTransferTotalCount {

    /**
     * Returns a unique identifier for the current item
     */
    fun getIdentifier(): String =
        when (this) {
            is NoInitialDataTransfer -> "-1"
            is DataTransferItem -> id
        }

    object NoInitialDataTransfer : DataTransferState() {
        override val totalCount: Int = 0
    }

    /**
     * Equality and copy use all ten constructor fields, including read.
     */
    data class DataTransferItem(
        val id: String,
        val created: ZonedDateTime?,
        val dataPool: DataPool,
        val documents: Int,
        val exportInterval: ExportInterval?,
        val exportState: ExportState,
        val lastUpdate: ZonedDateTime?,
        val revision: String,
        override val totalCount: Int,
        val read: Boolean = true
    ) : DataTransferState()
}
