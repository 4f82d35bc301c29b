/*
 * The presenter uses this contract to drive the search screen. It adds label properties and result
 * and navigation switches to the bottom sheet, list and error-dialog roles it inherits.
 */
package com.ibm.health.ega.ui.medication.entryflow.search

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.list.EgaListView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate

interface MedicationSearchView : BottomSheetDelegate, EgaListView<MedicationSearchPresentation>,
    TechnicalErrorDialogView {

    var manufacturerLabel: String
    var packageSizeLabel: String

    fun showResultsList()
    fun showNoResultsFound()
    fun navigateToResultDescription()
}
