package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/** Timeline item specifically referring to a dental encounter **/
data class DentalEncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author:Author = Author.EGA,
    val bemaCode:DentalBemaType?
) : TimelineItem(identifier, localIdentifier, TimelineType.DentalEncounter, title, date, description, serverFlag, author)
