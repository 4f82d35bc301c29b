/*
 * Lists encounter states, each paired with its raw string value.
 */
package com.ibm.ega.encounter.models.encounter.item

enum class EncounterStatus(val rawType: String) {
    PLANNED("planned"),
    ARRIVED("arrived"),
    TRIAGED("triaged"),
    IN_PROGRESS("in-progress"),
    /**
     * "onleave" has no hyphen, unlike "in-progress".
     */
    ON_LEAVE("onleave"),
    FINISHED("finished"),
    CANCELLED("cancelled");
}
