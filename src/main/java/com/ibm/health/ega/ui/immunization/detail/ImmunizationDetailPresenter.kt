/*
 * Loads one immunization entry by entryId, keeps the loaded Immunization, and pushes its header,
 * popup menu and field values to the bound view. Menu clicks are routed by each item's text
 * resource to calendar export, edit or delete. Edit and delete both read loadedImmunization, so
 * onRefresh must have delivered a result before either runs; otherwise the lateinit access throws.
 * Every view call goes through view?, so it is skipped while no view is bound.
 */
package com.ibm.health.ega.ui.immunization.detail

import androidx.annotation.VisibleForTesting

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.common.util.takeIfTrue
import com.ibm.health.ega.ui.immunization.detail.presentation.ImmunizationCalendarPresentation
import com.ibm.health.ega.ui.immunization.detail.usecase.DeleteImmunizationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.GetImmunizationDetailPresentationUseCase
import com.ibm.health.ega.ui.immunization.detail.usecase.SaveAsImmunizationDataEntityUseCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu

import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class ImmunizationDetailPresenter(
    private val entryId: String,
    private val getImmunizationDetailPresentationUseCase: GetImmunizationDetailPresentationUseCase,
    private val saveAsImmunizationDataEntityUseCase: SaveAsImmunizationDataEntityUseCase,
    private val deleteImmunizationUseCase: DeleteImmunizationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationDetailView>() {

    // Set once the detail presentation has been loaded in onRefresh
    @VisibleForTesting
    lateinit var loadedImmunization: Immunization

    /**
     * Loading starts as soon as a view binds, so every bind triggers a fresh fetch.
     */
    override fun afterBind(view: ImmunizationDetailView) {
        onRefresh()
    }

    /**
     * The use case is subscribed with onNext, so each emission overwrites loadedImmunization and
     * redraws every header and field value. toggleLoading drives setLoading, and errors go to
     * logAndShowError.
     */
    fun onRefresh() {
        getImmunizationDetailPresentationUseCase.execute(entryId)
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = ::logAndShowError,
                onNext = { result: GetImmunizationDetailPresentationUseCase.Result ->
                    loadedImmunization = result.immunization
                    view?.run {
                        // Inside this block, names such as title, isEditable and
                        // creationDateString come from detailPresentation; the calendar
                        // presentation is read from result instead.
                        with(result.detailPresentation) {
                            setDetailViewHeaderInfo(
                                title = title,
                                subtitle1 = subtitle1,
                                subtitle2ResId = sourceResId,
                                arrowUp = sourceIsUpArrow
                            )
                            // The click callback captures this emission's calendar presentation,
                            // so a later emission installs a new callback with its own export
                            // values.
                            setDetailViewHeaderOptions(
                                buildMenuItems(
                                    enableEditOption = isEditable,
                                    enableDeleteOption = isDeletable,
                                    enableCalendarExportOption = result.calendarPresentation.isExportable
                                ),
                                menuAction(result.calendarPresentation)
                            )
                            setDateValue(creationDateString)
                            setImmunizationTypeValue(immunizationType)
                            setVaccineValue(vaccine)
                            setLotNumberValue(lotNumber)
                        }
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * For example, calling with edit false, delete true and calendar false yields two items: a
     * disabled calendar item, then delete.
     */
    fun buildMenuItems(
        enableEditOption: Boolean,
        enableDeleteOption: Boolean,
        enableCalendarExportOption: Boolean
    ): List<EgaPopupMenu.Item> {
        // The calendar item is always listed, with isEnabled carrying whether export is possible,
        // while edit and delete are left out entirely when disabled. Items keep the order
        // calendar, edit, delete.
        return listOfNotNull(
            EgaPopupMenu.Item(
                textRes = R.string.ega_export_to_calendar_label,
                iconRes = R.drawable.ega_calendar,
                isEnabled = enableCalendarExportOption
            ),
            enableEditOption
                .takeIfTrue()?.let {
                    EgaPopupMenu.Item(textRes = R.string.ega_entry_edit_label, iconRes = R.drawable.ega_common_edit)
                },
            enableDeleteOption
                .takeIfTrue()?.let {
                    EgaPopupMenu.Item(textRes = R.string.ega_entry_delete_label, iconRes = R.drawable.ega_common_delete)
                }
        )
    }

    /**
     * Adapts onMenuItemClicked to the single-argument callback the view expects by binding the
     * calendar presentation in a closure.
     */
    private fun menuAction(calendarPresentation: ImmunizationCalendarPresentation): (EgaPopupMenu.Item) -> Unit = {
        onMenuItemClicked(it, calendarPresentation)
    }

    fun onMenuItemClicked(
        selectedItem: EgaPopupMenu.Item,
        presentation: ImmunizationCalendarPresentation
    ) {
        // Items are matched only by their label resource, so an item with any other textRes does
        // nothing. Calendar export runs even when its item was shown disabled, if the view still
        // delivers the click.
        when (selectedItem.textRes) {
            R.string.ega_export_to_calendar_label -> onCalendarAction(presentation)
            R.string.ega_entry_edit_label -> onEditAction()
            R.string.ega_entry_delete_label -> onDeleteAction()
        }
    }

    /**
     * The immunization is saved through the use case first, and the edit sheet opens only after
     * that succeeds, with the entry's provideIdentifier value. Unlike refresh and delete, no
     * loading state is toggled here.
     */
    fun onEditAction() {
        saveAsImmunizationDataEntityUseCase.execute(loadedImmunization)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.showImmunizationEditSheet(loadedImmunization.provideIdentifier()) }
            )
            .disposeOnUnbind()
    }

    /**
     * Only shows a confirmation dialog. Deletion happens in the dialog's positive action.
     */
    fun onDeleteAction() = view?.showDialog(
        EgaDialog.Delete(
            positiveAction = {
                onDeleteConfirmAction()
            }
        )
    )

    @VisibleForTesting
    fun onDeleteConfirmAction() {
        // Deletes the entry last loaded by onRefresh and closes the view once the deletion
        // succeeds.
        deleteImmunizationUseCase.execute(loadedImmunization)
            .applySchedulers(scheduler)
            .toggleLoading { view?.setLoading(it) }
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.close() }
            )
            .disposeOnUnbind()
    }

    fun onCalendarAction(presentation: ImmunizationCalendarPresentation) {
        with(presentation) {
            // The error branch runs only on an explicit false. A missing view gives null, which is
            // not false, so no dialog appears. The presentation's type is passed as the event
            // description.
            if (view?.exportToCalendar(
                    title = title,
                    location = location,
                    description = type,
                    startTime = startTimeMillis,
                    endTime = endTimeMillis,
                    notifyTime = notifyTimeMillis,
                    isAllDayEvent = isAllDayEvent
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
    }
}
