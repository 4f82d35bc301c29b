/*
 * Defines what MedicalSpecialtyPresenter can ask of its screen: showing loading, navigating,
 * reporting technical errors, and reading or writing the list contents and the selected row.
 */
package com.ibm.health.ega.ui.appointment.entryflow.specialty

import com.ibm.health.ega.ui.appointment.entryflow.specialty.MedicalSpecialtyPresenter.ListItem
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface MedicalSpecialtyListView : TechnicalErrorDialogView {

    fun navigateBack()

    fun showLoading()

    fun hideLoading()

    fun navigateToNext()

    fun navigateToSummary()
    
    var selectedPosition: Int?

    var listEntries: List<ListItem>
}
