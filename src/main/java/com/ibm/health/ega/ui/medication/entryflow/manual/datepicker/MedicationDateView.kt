/*
 * Contract the presenter drives: the shown date, the heading, moving on, and error dialogs.
 */
package com.ibm.health.ega.ui.medication.entryflow.manual.datepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView

import org.threeten.bp.LocalDate

interface MedicationDateView : TechnicalErrorDialogView {
    var selectedDate: LocalDate
    var titleRes: Int
    fun goToNextScreen()
}
