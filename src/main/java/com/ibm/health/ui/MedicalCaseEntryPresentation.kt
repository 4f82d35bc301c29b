package com.ibm.health.ui

/**
 * A medical case an entry belongs to, shown as a tag: [tag] is the case's name, [entryId] the
 * case's identifier reported when the tag is clicked.
 */
data class MedicalCaseEntryPresentation(
    val entryId: String,
    val tag: String
)
