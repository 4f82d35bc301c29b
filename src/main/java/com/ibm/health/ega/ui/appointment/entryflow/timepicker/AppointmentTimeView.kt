/*
 * Contract the time presenter drives: it reads and writes the selected time, sets the specialty
 * name, supplies picker labels and default time, and triggers navigation.
 */
package com.ibm.health.ega.ui.appointment.entryflow.timepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import org.threeten.bp.LocalTime

interface AppointmentTimeView: TechnicalErrorDialogView {

    var selectedTime: LocalTime

    var medicalSpecialtyName: String

    val canModifyMedicalSpeciality: Boolean

    fun navigateToMandatoryFields()

    fun navigateBack()

    fun setTimePicker(displayedValues: Array<String>)

    fun setCurrentTime(localTime: LocalTime)
}
