/*
 * Defines what the presenter needs from the screen: the entry id, localized strings, screen
 * choice, sheet dismissal and error dialogs.
 */
package com.ibm.health.ega.ui.medication.edit

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

interface MedicationEditView : TechnicalErrorDialogView {

    val entryId: String

    fun getString(@StringRes stringRes: Int) : String

    fun dismissBottomSheet(refreshRequested: Boolean)

    fun showManuallyAddedMedicationEdit()

    fun showAbdaMedicationEdit()
}
