/*
 * Models an encounter entry that hands every field to TimelineItem with the type fixed to
 * TimelineType.Encounter.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * It adds no fields of its own, so the generated equals and copy cover only the shared ones. The
 * defaults are "none" identifiers, ServerFlag.Empty and Author.Unknown().
 */
data class EncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author:Author = Author.Unknown()
) : TimelineItem(identifier, localIdentifier, TimelineType.Encounter, title, date, description, serverFlag, author)
