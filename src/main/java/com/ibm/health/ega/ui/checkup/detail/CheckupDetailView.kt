/*
 * Declares the screen operations that the checkup detail presenter calls: header, menu and field
 * setters, the edit sheet, closing, and calendar export, along with dialog, loading and error
 * display inherited from the extended interfaces.
 */
package com.ibm.health.ega.ui.checkup.detail

import androidx.annotation.StringRes
import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ega.ui.common.loading.LoadingView
import com.ibm.health.ui.dialog.DialogListener
import com.ibm.health.ui.dialog.DialogView
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface CheckupDetailView : DialogView, LoadingView, TechnicalErrorDialogView, DialogListener {

    fun showCheckupEditSheet(checkupId: String)

    /**
     * The presenter passes the practitioner as subtitle, subtitleResId as sourceResId and
     * isArrowUp as isUploadedData.
     */
    fun setDetailViewHeaderInfo(
        title: String,
        subtitle: String,
        @StringRes sourceResId: Int,
        isUploadedData: Boolean
    )

    fun setDetailViewHeaderOptions(
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (item: EgaPopupMenu.Item) -> Unit
    )

    /**
     * Date and time may be null; note, interval and description must not be.
     */
    fun setDateValue(date: String?)

    fun setTimeValue(time: String?)

    fun setNote(note: String)

    fun setInterval(interval: String)

    fun setDescription(description: String)

    fun close()

    /**
     * Returns whether the export could start; false makes the presenter show the no-calendar-app
     * error. The presenter passes the entry type as description.
     */
    fun exportToCalendar(
        title: String?,
        description: String?,
        location: String?,
        startTime: Long,
        endTime: Long,
        notifyTime: Long,
        isAllDayEvent: Boolean
    ): Boolean
}
