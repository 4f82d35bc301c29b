/*
 * Contract for the appointment summary screen, which shows text fields for the appointment's
 * details. It also sets loading indicators, optional-section visibility and bottom-bar state, and
 * navigates to the list or picker that edits each field. Error dialogs and pagination come from
 * the inherited interfaces.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.timeline.pagination.PaginationView
import com.ibm.health.ui.bottomsheet.BottomSheet
import org.threeten.bp.LocalTime

interface AppointmentSummaryView : TechnicalErrorDialogView, PaginationView {

    fun toggleFabLoading(visible: Boolean)
    fun toggleLoading(visible: Boolean)

    var header: String

    /**
     * Read-only and nullable, so callers must handle a missing id.
     */
    val appointmentId: String?

    var appointmentType: String
    var appointmentDate: String
    var practitioner: String
    var note: String

    fun areOptionalsVisible(): Boolean

    fun showOptionals()

    fun setBottomBarState(state: BottomSheet.BottomBarState)

    fun navigateToMedicalSpecialtyList()

    fun navigateToAppointmentTypesList()

    fun navigateToTimePicker(localTime: LocalTime)

    fun navigateToDatePicker()

    fun navigateToAppointmentsTab()

    fun setTime(localTime: LocalTime)

    /**
     * Omitting the argument requests a refresh.
     */
    fun dismissBottomSheet(refreshRequested: Boolean = true)
}
