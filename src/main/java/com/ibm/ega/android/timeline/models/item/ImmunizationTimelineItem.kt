/*
 * Represents an immunization as a timeline entry, handing every field to TimelineItem with
 * TimelineType.Immunization and adding none of its own.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Unlike the hospital item, the author defaults to Author.Unknown() rather than Author.EGA;
 * identifiers still default to "none".
 */
data class ImmunizationTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown()
) : TimelineItem(identifier, localIdentifier, TimelineType.Immunization, title, date,
    description, serverFlag, author)
