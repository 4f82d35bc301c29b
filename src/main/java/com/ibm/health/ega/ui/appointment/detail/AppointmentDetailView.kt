/*
 * Declares the operations the appointment detail presenter may call on its screen. It combines
 * bottom-sheet, dialog, loading, error and medical-case tag abilities with setters specific to
 * appointments.
 */
package com.ibm.health.ega.ui.appointment.detail

import androidx.annotation.StringRes

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ega.ui.medicalcase.util.MedicalCaseTagsView
import com.ibm.health.ui.bottomsheet.BottomSheetActivity
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

/**
 * Appointment detail presentation layer.
 */
interface AppointmentDetailView : BottomSheetActivity, DialogView, LoadingView, TechnicalErrorDialogView, DialogListener,
    MedicalCaseTagsView {

    fun showAppointmentEditSheet()

    /**
     * sourceResId is a string resource id, which the activity resolves to text before showing it
     * in the header.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        @StringRes sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setDetailViewHeaderOptions(menuItems: List<EgaPopupMenu.Item>, menuAction: (item: EgaPopupMenu.Item) -> Unit)

    fun setDateValue(value: String?)

    fun setDateInfo(value: String?)

    fun setAppointmentTypeValue(value: String)

    fun setCommentValue(value: String?)

    /**
     * In AppointmentDetailActivity this returns true unless starting the calendar app fails
     * because no app can handle the request.
     */
    fun exportToCalendar(
        title: String?,
        description: String?,
        location: String?,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ) : Boolean

    /**
     * Ends the screen; the activity also calls this itself after an action on the technical-error
     * dialog.
     */
    fun close()
}
