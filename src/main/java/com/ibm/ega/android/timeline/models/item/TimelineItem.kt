/*
 * Defines the common shape of a timeline entry and a way to re-flag it. Subclasses pass their
 * fixed TimelineType up through the constructor and override the open properties, which also
 * satisfy EgaIdentifierProvider and ServerFlagProvider. markAs checks the runtime subclass and
 * calls its data-class copy(), so the result keeps the same concrete type and differs only in
 * serverFlag. Any other TimelineItem, including a plain base instance, makes markAs throw
 * IllegalArgumentException, so a new subclass needs its own branch there.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.common.model.EgaIdentifierProvider
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.ServerFlagProvider
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Base timeline item class.
 */
open class TimelineItem(override open val identifier: String,
                        override open val localIdentifier: String,
                        open val type: TimelineType,
                        open val title: String,
                        open val date: ZonedDateTime?,
                        open val description: String,
                        override open val serverFlag: ServerFlag,
                        open val author: Author) : EgaIdentifierProvider, ServerFlagProvider {

    companion object {
        /**
         * Placeholder that subclasses use as the default for identifier and localIdentifier when
         * no value is passed in.
         */
        const val NONE = "none"
    }

    /**
     * Returns a copy of the [TimelineItem] with a new [ServerFlag] mark.
     *
     * @param serverFlag the flag the copy is marked with
     */
    fun markAs(serverFlag: ServerFlag): TimelineItem =
        when (this) {
            is AppointmentTimelineItem -> this.copy(serverFlag = serverFlag)
            is DentalEncounterTimelineItem -> this.copy(serverFlag = serverFlag)
            is DocumentTimelineItem -> this.copy(serverFlag = serverFlag)
            is EncounterTimelineItem -> this.copy(serverFlag = serverFlag)
            is MedicationTimelineItem -> this.copy(serverFlag = serverFlag)
            is ImmunizationTimelineItem -> this.copy(serverFlag = serverFlag)
            is HospitalEncounterTimelineItem -> this.copy(serverFlag = serverFlag)
            is KvConnectWrapperTimelineItem -> this.copy(serverFlag = serverFlag)
            else -> throw IllegalArgumentException("${javaClass.simpleName} cannot be marked as something")
        }
}
