/*
 * Models a medication entry on the timeline as a data class that only fills the shared
 * TimelineItem fields, with its type pinned to TimelineType.Medication.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Only title, date and description must be given. The data-class copy() lets markAs return a
 * Medication item with just the ServerFlag changed.
 */
data class MedicationTimelineItem(override val identifier: String = TimelineItem.NONE,
                                  override val localIdentifier: String = TimelineItem.NONE,
                                  override val title: String,
                                  override val date: ZonedDateTime?,
                                  override val description: String,
                                  override val serverFlag: ServerFlag = ServerFlag.Empty,
                                  override val author: Author = Author.Unknown()) : TimelineItem(identifier,
    localIdentifier,
    TimelineType.Medication,
    title,
    date,
    description,
    serverFlag,
    author)
