/*
 * Holds the entries to show and whether the data-request button is visible.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.EmbeddedServiceEntry

internal data class ServiceEntriesPresentation(
        val allowDataImport: Boolean,
        val serviceEntries: List<EmbeddedServiceEntry>
)
