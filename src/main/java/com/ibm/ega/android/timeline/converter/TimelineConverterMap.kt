/*
 * Looks up a converter in a class-keyed map by the reified type K and throws
 * UnsupportedOperationException when no entry exists.
 */
package com.ibm.ega.android.timeline.converter

import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.timeline.models.item.TimelineItem
import kotlin.reflect.KClass

inline fun <reified K> Map<KClass<*>, ModelConverter<*, out TimelineItem>>.getConverter(): ModelConverter<K, TimelineItem> {
    // Generics are erased, so the cast checks only that the entry is a ModelConverter.
    return (this[K::class] as? ModelConverter<K, TimelineItem>)
            ?: throw UnsupportedOperationException("Converter not available")
}
