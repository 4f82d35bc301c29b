package com.ibm.health.ega.ui.medication.usecase

import org.threeten.bp.ZonedDateTime

/**
 * A container for the protocol as a part of the protocol list.
 */
data class ProtocolSection(
    val date: ZonedDateTime,
    val protocolEntryList: List<ProtocolEntry>
)
