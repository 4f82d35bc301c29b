/*
 * Represents a hospital stay as a timeline entry: the shared fields go to TimelineItem tagged
 * TimelineType.HospitalEncounter, while department, hospital name and both dates stay here as
 * plain strings.
 */
package com.ibm.ega.android.timeline.models.item

import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.meta.Author
import org.threeten.bp.ZonedDateTime

/**
 * Identifiers default to "none", the flag to ServerFlag.Empty and the author to Author.EGA.
 */
data class HospitalEncounterTimelineItem(
    override val identifier: String = "none",
    override val localIdentifier: String = "none",
    override val title: String,
    override val date: ZonedDateTime?,
    override val description: String,
    override val serverFlag: ServerFlag = ServerFlag.Empty,
    override val author: Author = Author.EGA,
    val dischargeDepartment: String,
    val hospitalName: String,
    val admissionDate: String,
    val dischargeDate: String
) : TimelineItem(identifier, localIdentifier, TimelineType.HospitalEncounter, title, date,
    description, serverFlag, author)
