/*
 * Drives the summary step of the appointment entry flow, reading and writing a draft
 * AppointmentEntity kept in an EntityStore. On bind it loads the draft and fills the view. If the
 * view carries an appointment id, the draft comes through the interactor in UPDATE state;
 * otherwise the store's default EMPTY entity is used. Edits to type, doctor and note are written
 * back with store.update, and the stored fields decide whether the bottom bar offers Ok or Cancel.
 * Two BehaviorSubjects feed the page and FAB loading indicators. onNext either saves through the
 * use case or first reveals the optional fields, and dismissing the sheet removes the draft.
 */
package com.ibm.health.ega.ui.appointment.entryflow.summary

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.AppointmentMapper
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class AppointmentSummaryPresenter(
    private val egaAppointmentInteractor: EgaAppointmentInteractor,
    val store: EntityStore<AppointmentEntity>,
    private val saveOrUpdateAppointmentUseCase:
    SaveOrUpdateAppointmentUseCase,
    private val scheduler: SchedulerProvider
) :
    BasePresenter<AppointmentSummaryView>() {
    /**
     * Written only on the existing-appointment path, copied from the loaded entity.
     */
    private var dateFromSickLeave: ZonedDateTime? = null
    /**
     * Starts at false, so the handleLoading subscriber first receives false; it is passed to
     * wrapWithDelayedLoading during the initial load.
     */
    private val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    private val fabLoadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)

    /**
     * Stays CREATE until a loaded entity replaces it; a value of UPDATE makes the load handlers
     * persist and show the optional fields.
     */
    private var appointmentState: AppointmentState = AppointmentState.CREATE

    /**
     * handleLoading runs first so the loading subscription exists before any load is wrapped with
     * loadingSubject.
     */
    override fun afterBind(view: AppointmentSummaryView) {
        handleLoading()
        // The outer elvis falls back to the default-draft load when either the view or its
        // appointmentId is null.
        this.view?.appointmentId?.let { id ->
            // summary is in the context of an existing appointment
            val load = egaAppointmentInteractor.get(id)
                .toSingle()
                .map {
                    // Marked UPDATE so the rest of the flow treats the draft as an existing
                    // appointment.
                    AppointmentMapper.appointmentToEntity(it, AppointmentState.UPDATE)
                }
            addDisposable(
                store.loadOrInitialize(load)
                    .wrapWithDelayedLoading(loadingSubject, scheduler)
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view.showTechnicalErrorDialog(it)
                            view.dismissBottomSheet(false)
                        }, onSuccess = {
                            populateUI(it, view)

                            dateFromSickLeave = it.dateFromSickLeave

                            // update appointment state according to store entity
                            appointmentState = it.appointmentState

                            // for the summary screen any manually cleared mandatory
                            // field is resolved through fetching the store value.
                            checkIfMandatoryFieldsAreSet()

                            if (appointmentState == AppointmentState.UPDATE) {
                                // ensure that for updates optionals (text fields) are shown
                                setOptionalsVisible()
                            }
                        }
                    )
            ) ?: loadAppointment()
        } ?: loadAppointment()
        // Mirrors fabLoadingSubject, which saveOrUpdate drives, onto the FAB's loading state.
        addDisposable(
            fabLoadingSubject
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e
                ) { view.toggleFabLoading(it) }
        )
    }

    /**
     * Unlike the id path, this path does not call checkIfMandatoryFieldsAreSet or record
     * dateFromSickLeave, and it runs on the compute scheduler.
     */
    private fun loadAppointment(): Disposable? {
        return addDisposable(
            // summary is brand new (or not yet created)
            store.loadOrInitializeDefault(AppointmentEntity.EMPTY)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }, onSuccess = {
                        view?.let { view ->
                            populateUI(it, view)
                        }

                        // update appointment state according to store entity
                        appointmentState = it.appointmentState

                        if (appointmentState == AppointmentState.UPDATE) {
                            // ensure that for updates optionals (text fields) are shown
                            setOptionalsVisible()
                        }
                    }
                )
        )
    }

    /**
     * Absent values become empty strings for header and date, and setTime is skipped when time is
     * null.
     */
    private fun populateUI(
        appointment: AppointmentEntity,
        view: AppointmentSummaryView
    ) {
        val firstSpeciality = appointment.speciality.firstOrNull()
        view.header = firstSpeciality?.text ?: ""
        view.appointmentDate = appointment.date?.toStandardDateString() ?: ""

        appointment.time?.run(view::setTime)
        view.appointmentType = appointment.appointmentType.text

        // show optionals only if visible in store
        // or pre-existing user data is present
        appointment.participant.getOrNull(0)?.let { participant ->
            participant.actor?.let { actor ->
                actor.name?.let { practitioner ->
                    practitioner.text?.let {
                        // Optionals open only when the first participant has an actor whose name
                        // has text, so EMPTY-style participants without text leave them hidden.
                        view.showOptionals()
                        view.practitioner = it
                    }
                }
            }
        }
        appointment.comment?.let {
            view.showOptionals()
            view.note = it
        }
        // The stored flag keeps optionals open even when practitioner and comment are both absent.
        if (appointment.areOptionalsVisible) {
            this.view?.showOptionals()
        }
    }

    /**
     * Persists the flag in the store before showing the fields, so a later populateUI on the same
     * draft reopens them.
     */
    private fun setOptionalsVisible() {
        addDisposable(
            store.update { it.copy(areOptionalsVisible = true) }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }, onSuccess = {
                        view?.showOptionals()
                    }
                )
        )
    }

    /**
     * With optionals hidden, the first press only reveals them and stores a placeholder
     * participant; saving happens on a later press.
     */
    fun onNext() {
        view?.let {
            if (it.areOptionalsVisible()) {
                saveOrUpdate()
                // Navigation is not chained to the save result; it runs right after the save is
                // subscribed.
                view?.navigateToAppointmentsTab()
            } else {
                saveEmptyParticipant()
            }
        }
    }

    private fun saveOrUpdate() {
        // Kept in backgroundDisposables rather than added with addDisposable like the other
        // subscriptions.
        backgroundDisposables.add(
            saveOrUpdateAppointmentUseCase.saveOrUpdate()
                .wrapWithDelayedLoading(fabLoadingSubject, scheduler, thresholdLoadingMs = 0L)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }, onSuccess = {
                        if (it.date?.let { date -> date > LocalDate.now() } == true) {
                            // Pages forward only for a date strictly after today; a date of today
                            // or a null date only dismisses the sheet.
                            view?.paginateForward()
                        }
                        view?.dismissBottomSheet(refreshRequested = true)
                    }
                )
        )
    }

    fun saveEmptyParticipant() {
        addDisposable(
            store.update {
                // Replaces any existing participants with the single placeholder and sets the
                // visibility flag in the same update.
                it.copy(participant = listOf(AppointmentEntity.EMPTY_PARTICIPANT), areOptionalsVisible = true)
            }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }, onSuccess = {
                        view?.showOptionals()
                    }
                )
        )
    }

    fun onAppointmentTypePressed() {
        view?.navigateToAppointmentTypesList()
    }

    /**
     * After the type is replaced, the mandatory check reruns so the bottom bar reflects the
     * cleared type.
     */
    fun onAppointmentTypeCleared() {
        addDisposable(
            store.update { it.copy(appointmentType = AppointmentType.empty) }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    }, onSuccess = {
                        checkIfMandatoryFieldsAreSet()
                    }
                )
        )
    }

    fun onAppointmentDatePressed() {
        view?.navigateToDatePicker()
    }

    fun onAppointmentTimePressed() {
        // Opens the picker only when the stored draft already has a time; with none set, nothing
        // happens. The subscription is tied to unbind and has no error handler.
        store.load()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onSuccess = {
                        it.time?.let { time -> view?.navigateToTimePicker(time) }
                    }
                ).disposeOnUnbind()
    }

    private fun checkIfMandatoryFieldsAreSet() {
        addDisposable(
            store.load()
                .toSingle()
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }
                ) {
                    // Example: type text present and date set but time null gives Cancel; all
                    // three set gives Ok.
                    val bottomBarState = if (hasMandatoryFieldsSet(it)) {
                        BottomSheet.BottomBarState.Ok
                    } else {
                        BottomSheet.BottomBarState.Cancel
                    }
                    view?.setBottomBarState(bottomBarState)
                }
        )
    }

    private fun hasMandatoryFieldsSet(appointment: AppointmentEntity): Boolean {
        return appointment.appointmentType.text.isNotEmpty() &&
                appointment.date != null &&
                appointment.time != null
    }

    /**
     * Each keystroke replaces the whole participant list with one practitioner-only participant,
     * discarding any others.
     */
    fun onDoctorTextChanged(practitioner: String) {
        addDisposable(
            store.load()
                .toSingle()
                .flatMap {
                    // toSingle makes an empty load fail, so the update runs only when a draft is
                    // stored, and that failure reaches the error dialog.
                    store.update { appointment ->
                        appointment.copy(participant = listOf(createEmptyPractitioner(practitioner)))
                    }
                }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }
                )
        )
    }

    internal fun createEmptyPractitioner(practitionerName: String): Participant {
        // Only the practitioner name text is filled; the first and third Participant arguments are
        // null.
        return Participant(null, Practitioner(name = HumanName(text = practitionerName)), null)
    }

    fun onNoteTextChanged(note: String) {
        addDisposable(
            store.load()
                .toSingle()
                .flatMap { appointment ->
                    store.update {
                        // The loaded appointment is ignored; update applies the note to the
                        // store's own current value.
                        it.copy(comment = note)
                    }
                }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }
                )
        )
    }

    fun onTypeClickedAction() {
        view?.navigateToMedicalSpecialtyList()
    }

    /**
     * doOnSubscribe hides the indicator first, then each value from loadingSubject, beginning with
     * the one it replays, toggles it.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .doOnSubscribe {
                    view?.toggleLoading(false)
                }
                .subscribeBy {
                    view?.toggleLoading(it)
                }
        )
    }

    /**
     * Deleting the draft means the next flow without an id starts from AppointmentEntity.EMPTY.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = Timber::e
                )
        )
    }
}
