/*
 * Fetches the converter registered for a DTO class from a class-keyed map and retypes it to accept
 * any TimelineDTO. It throws UnsupportedOperationException when the class has no entry.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.timeline.models.dto.TimelineDTO
import com.ibm.ega.android.timeline.models.item.TimelineItem
import kotlin.reflect.KClass

inline fun <K: TimelineDTO> Map<KClass<out TimelineDTO>, ModelConverter<out TimelineDTO, out TimelineItem>>.getConverterFor(clazz: KClass<K>): ModelConverter<TimelineDTO, TimelineItem> {
    // The lookup is by exact class key, so a subclass of a registered DTO class finds nothing.
    return (this[clazz] as? ModelConverter<TimelineDTO, TimelineItem>)
            ?: throw UnsupportedOperationException("No converter for the specified DTO class available")
}
