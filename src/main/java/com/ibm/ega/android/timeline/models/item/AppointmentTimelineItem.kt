/*
 * Models an appointment on the timeline by passing its fields to TimelineItem with the type fixed
 * to Appointment, and adds indication references.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Both identifiers default to "none", the server flag to Empty and the author to Unknown, so only
 * title, date and description must be given.
 */
data class AppointmentTimelineItem constructor(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.Unknown(),
    val indication: List<Reference> = emptyList()
) : TimelineItem(
    identifier,
    localIdentifier,
    TimelineType.Appointment,
    title,
    date,
    description,
    serverFlag,
    author
)
