/*
 * Contract the date picker presenter drives: it sets title and selectedDate, reads selectedDate
 * back on Next, then calls navigateToTimePicker.
 */
package com.ibm.health.ega.ui.checkup.entryflow.datepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalDate

interface CheckupDatePickerView : BottomSheetDelegate, TechnicalErrorDialogView {

    var title: String
    var selectedDate: LocalDate

    fun navigateBack()
    fun navigateToTimePicker()
}
