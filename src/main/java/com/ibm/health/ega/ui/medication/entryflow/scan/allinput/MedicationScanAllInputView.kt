/*
 * Contract for the all-input scan screen: it exposes the entered pharmacy, prescriber, package
 * count and note, and lets a caller toggle loading, resolve strings, show a medication, navigate
 * away or dismiss the bottom sheet.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity

interface MedicationScanAllInputView : TechnicalErrorDialogView {
    val pharmacy: String
    val prescriber: String
    /**
     * Nullable, so callers must handle the case where no package count is available.
     */
    val quantityOfPackages: Double?
    val note: String

    fun showLoading()

    fun hideLoading()

    fun getString(
        @StringRes stringRes: Int
    ): String

    fun navigateToMedicationTab()

    fun dismissBottomSheet(
        requestRefresh: Boolean = false
    )

    fun setMedication(
        medication: MedicationEntity
    )
}
