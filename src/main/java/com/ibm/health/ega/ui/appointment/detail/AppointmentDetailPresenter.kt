/*
 * Drives the appointment detail screen. After binding, it streams the appointment detail into the
 * view's header, date, type and comment fields, and into the medical case tags when that feature
 * is active. It also wires the medical case container button to open a link sheet. Header menu
 * items are routed by their text resource to the edit, delete and calendar export handlers. Each
 * Rx chain runs through applySchedulers with the injected SchedulerProvider and is registered with
 * disposeOnUnbind. Deleting needs a confirmation dialog first, and a successful delete also clears
 * the EntityStore before the screen closes.
 */
package com.ibm.health.ega.ui.appointment.detail

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.medicalcase.models.ObjectType
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.presentation.AppointmentCalendarPresentation
import com.ibm.health.ega.ui.appointment.usecase.DeleteAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentDetailUseCase
import com.ibm.health.ega.ui.appointment.usecase.GetAppointmentUseCase
import com.ibm.health.ega.ui.appointment.usecase.SaveAsAppointmentDataEntityUseCase
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseEntryLink
import com.ibm.health.ui.EgaMedicalCase
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class AppointmentDetailPresenter(
    private val entryId: String,
    private val getAppointmentUseCase: GetAppointmentUseCase,
    private val getAppointmentDetailUseCase: GetAppointmentDetailUseCase,
    private val deleteAppointmentUseCase: DeleteAppointmentUseCase,
    private val saveAsAppointmentDataEntityUseCase: SaveAsAppointmentDataEntityUseCase,
    private val scheduler: SchedulerProvider,
    private val store: EntityStore<AppointmentEntity>
) : BasePresenter<AppointmentDetailView>() {

    /**
     * Starts two independent subscriptions, detail rendering and the button wiring, so neither
     * waits for the other and their completion order is not fixed.
     */
    override fun afterBind(view: AppointmentDetailView) {
        loadAppointmentDetail()

        setMedicalCaseContainerButtonAction(view)
    }

    /**
     * The button action captures the appointment as fetched here. The link uses the first
     * specialty's text, or an empty string when the list is empty, and the first participant's
     * actor name, which stays null when there is no participant.
     */
    private fun setMedicalCaseContainerButtonAction(view: AppointmentDetailView) {
        val getAppointment = getAppointmentUseCase
            .get(entryId)
            .applySchedulers(scheduler)

        // A failed fetch is only logged, so no new action is set. If the container is not an
        // EgaMedicalCase, the safe cast yields null and nothing is wired either.
        getAppointment.subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { appointment ->
                    (view.medicalCaseContainer as? EgaMedicalCase)?.setButtonAction {
                        // entries without meta data cannot be linked to a medical case
                        appointment.meta?.let { meta ->
                            view.showMedicalCaseLinkBottomSheet(
                                MedicalCaseEntryLink(
                                    appointment.identifier,
                                    ObjectType.APPOINTMENT,
                                    meta,
                                    appointment.specialty.firstOrNull()?.text ?: "",
                                    appointment.participant.firstOrNull()?.actor?.name?.text
                                )
                            )
                        }
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Each emission is a pair: the first value feeds the displayed fields, and the second is the
     * calendar presentation used for the menu. Every emission redraws the whole screen. Each call
     * to this public method adds another subscription.
     */
    fun loadAppointmentDetail() {
        val getAppointmentDetail = getAppointmentDetailUseCase
            .execute(entryId, EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE))
            .applySchedulers(scheduler)
            .toggleLoading {
                // The loading indicator is driven through the nullable view, so toggles after
                // unbind are dropped.
                view?.toggleLoading(it)
            }

        // On error the close action is handed to runIfItemNotFoundOrLogAndShow rather than closing
        // directly.
        getAppointmentDetail.subscribeBy(
                onError = {
                    runIfItemNotFoundOrLogAndShow(it) { view?.close() }
                },
                onNext = {
                    view?.setDetailViewHeaderInfo(
                        title = it.first.title,
                        subtitle = it.first.subtitle,
                        sourceResId = it.first.sourceResId,
                        isUploadedData = it.first.sourceIsUpArrow
                    )

                    view?.setDetailViewHeaderOptions(
                        menuItems = buildMenuItems(it.second.isFutureAppointment),
                        menuAction = menuAction(it.second)
                    )

                    view?.setDateValue(it.first.startDate)
                    view?.setDateInfo(it.first.shortTime)
                    view?.setAppointmentTypeValue(it.first.type)
                    view?.setCommentValue(it.first.comment)

                    if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICAL_CASE)) {
                        // The feature flag is read again on every emission, not only when the
                        // stream is built.
                        view?.showMedicalCaseTags(it.first.medicalCases)
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * The entity is saved or updated first, and the edit sheet opens only after that succeeds. A
     * failure goes to logAndShowError and no sheet opens.
     */
    fun onEditAction() {
        val updateAppointment = saveAsAppointmentDataEntityUseCase
            .saveOrUpdate(entryId)
            .applySchedulers(scheduler)

        updateAppointment.subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = { view?.showAppointmentEditSheet() }
            ).disposeOnUnbind()
    }

    /**
     * Nothing is deleted here. Only the dialog's positive action reaches onDeleteConfirmed.
     */
    fun onDeleteAction() = view?.showDialog(EgaDialog.Delete(positiveAction = { onDeleteConfirmed() }))

    fun onDeleteConfirmed() {
        val removeFromPersistence = deleteAppointmentUseCase
            .delete(entryId)
            .doAfterSuccess {
                val removeFromStore = store.remove().applySchedulers(scheduler)
                removeFromStore.subscribeBy(
                        onError = { Timber.e(it) }
                    ).disposeOnUnbind()
            }
            .applySchedulers(scheduler)
            .toggleLoading { view?.toggleLoading(it) }

        removeFromPersistence.subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = { view?.close() }
            ).disposeOnUnbind()
    }

    fun onCalendarAction(presentation: AppointmentCalendarPresentation) {
        val hasCalendarApp = view?.exportToCalendar(
            title = presentation.title,
            description = presentation.type,
            location = presentation.location,
            // begin time
            startTime = presentation.startTimeMillis,
            // end time
            endTime = presentation.endTimeMillis,
            // notification time
            notifyTime = presentation.notifyTimeMillis,
            isAllDayEvent = presentation.isAllDayEvent
        )

        // The result is a nullable Boolean and is null when no view is bound. The explicit
        // comparison means only a real false shows the error dialog.
        if (hasCalendarApp == false) {
            Timber.e("There is no calendar app available on this device")
            view?.showDialog(
                EgaDialog.Error(
                    titleRes = R.string.ega_export_to_calendar_error_title,
                    messageRes = R.string.ega_export_to_calendar_error_message_no_calendar_app,
                    positiveAction = null
                )
            )
        }
    }

    /**
     * The calendar item's enabled flag comes from isFutureAppointment, so a past appointment gets
     * a disabled export item. Every item here is non-null, so the list always has these three
     * entries.
     */
    private fun buildMenuItems(enabledCalendarExportOption: Boolean): List<EgaPopupMenu.Item> {
        return listOfNotNull(
            EgaPopupMenu.Item(
                R.string.ega_export_to_calendar_label,
                R.drawable.ega_calendar,
                enabledCalendarExportOption
            ),
            EgaPopupMenu.Item(
                R.string.ega_entry_edit_label,
                R.drawable.ega_common_edit
            ),
            EgaPopupMenu.Item(
                R.string.ega_entry_delete_label,
                R.drawable.ega_common_delete
            )
        )
    }

    /**
     * Dispatch is keyed on textRes, so these resource ids must stay identical to the ones in
     * buildMenuItems. Any other item falls into the empty branch, and the trailing Unit fixes the
     * lambda's return type.
     */
    private fun menuAction(action: AppointmentCalendarPresentation) = { menuItem: EgaPopupMenu.Item ->
        when (menuItem.textRes) {
            R.string.ega_entry_delete_label -> {
                onDeleteAction()
            }
            R.string.ega_entry_edit_label -> {
                onEditAction()
            }
            R.string.ega_export_to_calendar_label -> {
                onCalendarAction(action)
            }
            else -> {}
        }
        Unit
    }
}
