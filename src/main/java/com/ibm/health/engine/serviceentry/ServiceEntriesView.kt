/*
 * Display contract for service entries, a single entry, a data-request fragment provider and the
 * data-request button's visibility, extending bottom-sheet delegation.
 */
package com.ibm.health.engine.serviceentry

import com.ibm.health.contract.DataRequestFragmentProvider
import com.ibm.health.contract.EmbeddedServiceEntry
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface ServiceEntriesView : BottomSheetDelegate {

    fun showServiceEntries(entries: List<EmbeddedServiceEntry>)

    fun showServiceEntry(entry: EmbeddedServiceEntry)

    fun showDataRequestEntry(provider: DataRequestFragmentProvider)

    fun toggleDataRequestButton(show: Boolean)

}
