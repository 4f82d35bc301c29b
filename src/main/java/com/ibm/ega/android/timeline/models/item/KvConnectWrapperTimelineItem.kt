/*
 * Models a timeline entry of type TimelineType.KvConnectWrapper as a data class. It adds a
 * new-entry flag and a practitioner Reference to the shared TimelineItem fields, and its copy() is
 * what TimelineItem.markAs calls to swap the ServerFlag.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Identifiers default to TimelineItem.NONE, serverFlag to ServerFlag.Empty and author to
 * Author.Unknown(). The type is fixed in the superclass call, so every copy stays
 * KvConnectWrapper.
 */
data class KvConnectWrapperTimelineItem(override val identifier: String = TimelineItem.NONE,
                                        override val localIdentifier: String = TimelineItem.NONE,
                                        override val title: String,
                                        override val date: ZonedDateTime?,
                                        override val description: String,
                                        override val serverFlag: ServerFlag = ServerFlag.Empty,
                                        override val author: Author = Author.Unknown(),
                                        val newFlag: Boolean,
                                        val practitionerRef: Reference
) : TimelineItem(identifier,
    localIdentifier,
    TimelineType.KvConnectWrapper,
    title,
    date,
    description,
    serverFlag,
    author)
