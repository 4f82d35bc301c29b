/*
 * Contract the time-picker presenter drives: a title, picker setup, reading and writing the time,
 * and navigation.
 */
package com.ibm.health.ega.ui.checkup.entryflow.timepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.bottomsheet.BottomSheetDelegate
import org.threeten.bp.LocalTime

interface CheckupTimeView : BottomSheetDelegate, TechnicalErrorDialogView {
    var title: String
    fun navigateToAllInput()
    fun navigateBack()
    fun setTimePicker(displayedValues: Array<String>)
    var selectedTime: LocalTime
    /**
     * The presenter passes an hour plus a picker slot index in the minute field.
     */
    fun setCurrentTime(localTime: LocalTime)
}
