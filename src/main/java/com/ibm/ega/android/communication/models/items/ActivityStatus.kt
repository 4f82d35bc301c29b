/*
 * Enumerates four ActivityDefinition statuses, each paired with its lowercase raw string form.
 */
package com.ibm.ega.android.communication.models.items

/**
 * Status of [ActivityDefinition].
 */
enum class ActivityStatus(val rawType: String) {
    DRAFT("draft"),
    ACTIVE("active"),
    RETIRED("retired"),
    UNKNOWN("unknown")
}
