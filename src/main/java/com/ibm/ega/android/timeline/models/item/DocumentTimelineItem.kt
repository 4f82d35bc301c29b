/*
 * Models a timeline entry for a stored file, passing the shared fields up to TimelineItem with the
 * type fixed to TimelineType.Document.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.common.file.FileType
import org.threeten.bp.ZonedDateTime

/**
 * Only fileName and fileType are kept here beyond the shared fields. Without explicit values, both
 * identifiers become "none" and the author becomes a fresh Author.Unknown().
 */
data class DocumentTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author:Author = Author.Unknown(),
    val fileName:String,
    val fileType: FileType
) : TimelineItem(identifier, localIdentifier, TimelineType.Document, title, date, description, serverFlag, author)
