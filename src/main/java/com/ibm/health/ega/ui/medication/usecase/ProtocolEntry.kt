package com.ibm.health.ega.ui.medication.usecase

/**
 * Represents an element of the protocol list.
 */
data class ProtocolEntry(
    val title: String,
    val amountDescription: String,
    /**
     * Indicates whether this drug was taken or not.
     * May be [null] if no decision was made, e.g. for reminders.
     */
    val status: Boolean?
)
