/*
 * Lists four activity states, each with a raw string equal to its name.
 */
package com.ibm.ega.android.communication.models.items

enum class ActivityDefinitionStatus(val rawType: String) {
    UNKNOWN("UNKNOWN"), NOT_REQUIRED("NOT_REQUIRED"), DUE("DUE"), OVERDUE("OVERDUE")
}
