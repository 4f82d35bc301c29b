/*
 * Screen contract for the scan date presenter: it writes selectedDate, shows the title and
 * triggers navigation.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.date

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import org.threeten.bp.LocalDate

interface MedicationScanDateView : TechnicalErrorDialogView {
    var selectedDate: LocalDate
    fun goToAllInputScreen()
    fun showMedicationTitle(title: String)
}
