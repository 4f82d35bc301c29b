/*
 * Models a tracking record for one date that ties a list of tracking entries to a composition
 * reference and exposes optional meta through MetaProvider.
 */
package com.ibm.ega.android.medication.models.medication.item

import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.MetaProvider
import com.ibm.ega.android.communication.models.items.Reference
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter

data class CompositionTracking(
    /**
     * full date ISO yyyy-MM-dd
     */
    val effectiveDate: String,
    val compositionTrackingEntries: List<CompositionTrackingEntry>,
    val compositionReference: Reference,
    val id: String = "NONE",
    val revision: String? = null,
    override val meta: Meta? = null
) : MetaProvider {

    companion object {
        /**
         * Builds a record with no entries; ISO_DATE formats a LocalDate in the yyyy-MM-dd form
         * that effectiveDate expects, and id falls back to NONE.
         */
        fun create(date: LocalDate, reference: Reference): CompositionTracking = CompositionTracking(
            date.format(DateTimeFormatter.ISO_DATE),
            compositionTrackingEntries = emptyList(),
            compositionReference = reference
        )
    }
}
