/*
 * Loads one checkup entry by id and type, fills the bound view with its header, menu and field
 * values, and carries out the menu's calendar export, edit and delete actions. Binding and refresh
 * both run the same load. It yields a pair: the first part feeds the header and fields, the second
 * feeds the menu's enabled state and the calendar export. Menu taps come back through a closure
 * that dispatches on each item's label resource to the action methods. Delete is two-step: a
 * confirmation dialog first, then the delete use case, which closes the view on success.
 */
package com.ibm.health.ega.ui.checkup.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentation
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.detail.usecase.GetEncounterProcedureUseCase
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class CheckupDetailPresenter(
    private val entryId: String,
    private val entityType: CheckupType,
    private val getEncounterProcedureUseCase: GetEncounterProcedureUseCase,
    private val deleteCheckupUseCase: DeleteCheckupUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<CheckupDetailView>() {

    /**
     * Starts loading as soon as a view is bound, so the screen fills without an explicit request.
     */
    override fun afterBind(view: CheckupDetailView) {
        loadCheckup()
    }

    fun onRefreshRequested() {
        loadCheckup()
    }

    /**
     * Errors go to logAndShowError; the view is read with ?. because it may be unbound by the time
     * the result arrives, in which case the values are dropped.
     */
    private fun loadCheckup() {
        getEncounterProcedureUseCase.execute(entryId, entityType)
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(onError = ::logAndShowError) {
                val viewPresentation = it.first
                val calendarPresentation = it.second
                view?.apply {
                    setDetailViewHeaderInfo(
                        viewPresentation.title,
                        viewPresentation.practitioner,
                        viewPresentation.subtitleResId,
                        viewPresentation.isArrowUp
                    )
                    // The menu closure captures this load's calendar presentation, so an export
                    // uses the data from the latest load; a refresh replaces both menu and
                    // closure.
                    setDetailViewHeaderOptions(
                        buildMenuItems(calendarPresentation.isFutureAppointment),
                        menuAction(calendarPresentation)
                    )
                    setDateValue(viewPresentation.date)
                    setTimeValue(viewPresentation.time)
                    setNote(viewPresentation.note)
                    setInterval(viewPresentation.interval)
                    setDescription(viewPresentation.description)
                }
            }
            .disposeOnUnbind()
    }

    private fun shouldEnableEdit(): Boolean =
        entityType.isEditEnabled()

    private fun shouldEnableDelete(): Boolean =
        entityType.isDeleteEnabled()

    fun onEditAction() {
        view?.showCheckupEditSheet(entryId)
    }

    /**
     * Only shows the confirmation; nothing is deleted until the dialog's positive action calls
     * onDeleteConfirmAction.
     */
    fun onDeleteAction() = view?.showDialog(EgaDialog.Delete(positiveAction = { onDeleteConfirmAction() }))

    /**
     * The view closes only on success; on error it stays open and logAndShowError handles the
     * failure.
     */
    fun onDeleteConfirmAction() {
        deleteCheckupUseCase.execute(entryId, entityType)
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.close() }
            )
            .disposeOnUnbind()
    }

    fun onCalendarAction(presentation: CheckupCalendarPresentation) {
        // Only an explicit false triggers the error dialog; with no bound view the comparison is
        // null == false, which is false, so nothing is shown.
        if (view?.exportToCalendar(
                presentation.title,
                presentation.type,
                presentation.location,
                presentation.startTimeMillis,
                presentation.endTimeMillis,
                presentation.notifyTimeMillis,
                presentation.isAllDayEvent
            ) == false
        ) {
            Timber.e("There is no calendar app available on this device")
            view?.showDialog(
                EgaDialog.Error(
                    titleRes = R.string.ega_export_to_calendar_error_title,
                    messageRes = R.string.ega_export_to_calendar_error_message_no_calendar_app
                )
            )
        }
    }

    /**
     * The calendar item is always listed but disabled unless the appointment lies in the future;
     * edit and delete are removed entirely when the type forbids them. For example, a type
     * allowing edit but not delete gives two items: calendar and edit.
     */
    private fun buildMenuItems(enableCalendarExportOption: Boolean): List<EgaPopupMenu.Item> {
        return listOf(
            EgaPopupMenu.Item(
                textRes = R.string.ega_export_to_calendar_label,
                isEnabled = enableCalendarExportOption,
                iconRes = R.drawable.ega_calendar
            ),
            EgaPopupMenu.Item(
                textRes = R.string.ega_entry_edit_label,
                iconRes = R.drawable.ega_common_edit
            ).takeIf { shouldEnableEdit() },
            EgaPopupMenu.Item(
                textRes = R.string.ega_entry_delete_label,
                iconRes = R.drawable.ega_common_delete
            ).takeIf { shouldEnableDelete() }
        ).filterNotNull()
    }

    /**
     * Dispatch is by textRes, so each label resource must stay unique among the items; an
     * unmatched item is ignored.
     */
    private fun menuAction(presentation: CheckupCalendarPresentation)
            : (item: EgaPopupMenu.Item) -> Unit = { item ->
        when (item.textRes) {
            R.string.ega_entry_delete_label -> onDeleteAction()
            R.string.ega_entry_edit_label -> onEditAction()
            R.string.ega_export_to_calendar_label -> onCalendarAction(presentation)
            else -> Unit
        }
    }
}
