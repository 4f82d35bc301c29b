/*
 * Screen contract the date presenter drives: it reads and writes the shown date and specialty name
 * and triggers two navigation targets.
 */
package com.ibm.health.ega.ui.appointment.entryflow.datepicker

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import org.threeten.bp.LocalDate

interface AppointmentDateView : TechnicalErrorDialogView {

    var medicalSpecialtyName: String
    var selectedDate: LocalDate
    val canModifyMedicalSpeciality: Boolean

    fun navigateToMandatoryFields()

    fun navigateBack()
}
