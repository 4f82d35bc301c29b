/*
 * Wraps one timeline entry as a type string, a JSON-able object and a reference, all nullable.
 */
package com.ibm.ega.android.timeline.models.dto

import com.ibm.ega.android.communication.models.JsonAble
import com.ibm.ega.android.timeline.models.item.TimelineType

data class TimelineContainerDTO(
    val type: String?,
    val timelineObject: JsonAble?,
    val reference: String?
) {
    /**
     * Returns null when type is null; otherwise it returns whatever TimelineType.from yields for
     * the string.
     */
    fun timelineType(): TimelineType? = type?.let { TimelineType.from(it) }
}
