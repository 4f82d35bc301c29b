/*
 * Lists the calls ImmunizationDetailPresenter makes to render an immunization's details, its
 * header menu, loading state, dialogs, calendar export and the edit sheet.
 */
package com.ibm.health.ega.ui.immunization.detail

import com.ibm.health.ega.ui.common.dialog.TechnicalErrorDialogView
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu

interface ImmunizationDetailView : TechnicalErrorDialogView {
    fun setDetailViewHeaderOptions(
        menuItems: List<EgaPopupMenu.Item>,
        menuAction: (EgaPopupMenu.Item) -> Unit
    )

    fun setDateValue(value: String?)

    fun setImmunizationTypeValue(value: String?)

    fun setVaccineValue(value: String?)

    fun setLotNumberValue(value: String?)

    /**
     * subtitle2ResId is a resource id, and arrowUp may be null.
     */
    fun setDetailViewHeaderInfo(title: String, subtitle1: String?, subtitle2ResId: Int, arrowUp: Boolean?)

    fun setLoading(isLoading: Boolean)

    fun close()

    /**
     * Returning false makes the presenter log the failure and show the no-calendar-app error
     * dialog. The presenter passes named arguments, so parameter order here does not need to match
     * its call.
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

    fun showDialog(model: EgaDialog)

    fun showImmunizationEditSheet(immunizationId: String)
}
