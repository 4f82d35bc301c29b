/*
 * Contract that the blood type presenter drives: list contents, highlighted row, loading indicator
 * and navigating back.
 */
package com.ibm.health.ega.ui.medicalId.entryflow.bloodlist

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface BloodTypeListView : TechnicalErrorDialogView {
    var selectedPosition: Int?
    var listEntries: List<BloodType>

    fun showLoading()
    fun hideLoading()
    fun navigateBack()
}
