/*
 * Lists the schedule types for takings; WEEKLY is the only value defined.
 */
package com.ibm.ega.medicationplanxml.legacy.models

enum class TakingType {
    WEEKLY
}
