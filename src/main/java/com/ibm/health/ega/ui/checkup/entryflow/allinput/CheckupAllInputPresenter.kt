/*
 * Drives the checkup entry screen where the user picks a checkup type, date and time, with an
 * optional doctor and note, and then creates or updates an appointment paired with a procedure. A
 * draft CheckupEntity kept in the EntityStore holds the state between screens: the text handlers
 * write into it, and submission reads it back. On bind, a loading stream is wired to the view, and
 * then the draft is either loaded from the store or built from an existing appointment for
 * editing. On submit, CREATE drafts make new records, save them, enrich them, upload them and add
 * a timeline item. UPDATE drafts reload the existing pair, merge in the draft and push the update;
 * both paths then refresh checkup notifications.
 */
package com.ibm.health.ega.ui.checkup.entryflow.allinput

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.util.nullIfEmpty
import com.ibm.ega.android.communication.models.items.CodeableConceptItem
import com.ibm.ega.android.communication.models.items.Coding
import com.ibm.ega.android.communication.models.items.HumanName
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.Practitioner
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.models.item.AppointmentProcedure
import com.ibm.ega.android.procedure.models.item.Category
import com.ibm.ega.android.procedure.models.item.Procedure
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.EgaAppointmentInteractor
import com.ibm.ega.appointment.models.item.Appointment
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.CheckupMapper
import com.ibm.health.ega.ui.checkup.CheckupState
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ui.bottomsheet.BottomSheet
import com.ibm.health.ui.util.toStandardDateString
import com.ibm.health.ui.util.toZoneDateTime
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * Presenter for CheckupAllInputView; every store and network call runs on the io scheduler, and
 * results are delivered on main before touching the view.
 */
class CheckupAllInputPresenter(
    private val appointmentTypeInteractor: Listable<AppointmentType, EgaError>,
    private val appointmentInteractor: EgaAppointmentInteractor,
    private val procedureInteractor: EgaProcedureInteractor,
    private val addProcedureToAppointmentUseCase: EgaAddProcedureToAppointmentUseCase,
    egaPaginatingTimelineInteractor: PaginatingInteractor<in String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
    private val getProcedureOfAppointmentUseCase: EgaGetProcedureOfAppointmentUseCase,
    private val updateAppointmentProcedureUseCase: EgaUpdateAppointmentProcedureUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase,
    private val store: EntityStore<CheckupEntity>,
    private val scheduler: SchedulerProvider,
    ) : BasePresenter<CheckupAllInputView>() {

    /**
     * Narrows the `in String` projected constructor argument to the invariant interactor type used
     * by `save`; generics are erased, so the cast itself is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>
            = egaPaginatingTimelineInteractor as PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>

    /**
     * Carries loading on/off flags from the load callbacks to the view. As a PublishSubject it
     * does not replay, so values emitted before handleScreenLoading subscribes are lost.
     */
    private val loadingSubject = PublishSubject.create<Boolean>()

    /**
     * Order matters: the loading subscription must exist before loadCheckup can emit into
     * loadingSubject.
     */
    override fun afterBind(view: CheckupAllInputView) {
        handleScreenLoading()
        loadCheckup()
    }

    /**
     * Store.load() is a Maybe here, so an empty store runs neither callback below.
     */
    private fun loadCheckup() {
        val checkupId = view?.checkupId?.nullIfEmpty()
        // A non-empty view id starts the edit load inside the condition itself; the store path
        // runs when there is no id or when that call's result is null.
        if (checkupId == null || getCheckupForEdit(checkupId) == null)
            addDisposable(
                store.load()
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            loadingSubject.onNext(false)
                            view?.showTechnicalErrorDialog(it)
                        },
                        onSuccess = { checkup: CheckupEntity ->
                            if (checkup.checkupState == CheckupState.CREATE) {
                                // A CREATE draft is shown exactly as stored.
                                loadCheckupFromStoreForCreate()
                            } else {
                                // A missing identifier is passed as an empty string to the edit
                                // load.
                                getCheckupForEdit(checkup.identfier ?: "")
                            }
                            if (checkup.date != null && checkup.time != null) {
                                // Having both a date and a time is treated as enough to enable the
                                // Ok bottom bar, independent of mapCheckupToView.
                                view?.setBottomBarState(BottomSheet.BottomBarState.Ok)
                            }
                        }
                    )
            )
    }

    /**
     * Fetches the appointment with its procedure by id and hands it to loadOrInitialize, whose
     * result is then mapped into the view. Errors show the technical dialog but do not clear the
     * loading flag, unlike the other load paths.
     */
    private fun getCheckupForEdit(id: String) =
        addDisposable(
            store.loadOrInitialize(
                getProcedureOfAppointmentUseCase.get(id).map {
                    // An existing checkup is marked as complete and in UPDATE state with optionals
                    // visible, so onCheckPressed will take the update branch.
                    CheckupMapper.appointmentProcedureToEntity(it).copy(
                            areMandatoryValuesSet = true,
                            optionalsShown = true,
                            checkupState = CheckupState.UPDATE
                    )

                })
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { appointment ->
                        loadingSubject.onNext(false)
                        mapCheckupToView(appointment)

                    }
                )
        )

    /**
     * Reads the draft as is; both callbacks clear the loading flag before updating the view.
     */
    private fun loadCheckupFromStoreForCreate() =
        addDisposable(
            store.load()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        loadingSubject.onNext(false)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = { appointment ->
                        loadingSubject.onNext(false)
                        mapCheckupToView(appointment)

                    }
                )
        )


    /**
     * Copies draft fields onto the view. A null date becomes an empty string, and a null time
     * leaves the time field untouched.
     */
    private fun mapCheckupToView(checkup: CheckupEntity) {
        view?.apply {
            header = checkup.title
            date = checkup.date?.toStandardDateString() ?: ""
            checkup.time?.let { setTime(it) }
            checkup.practitioner?.let {
                // A present practitioner or note forces the optional section open so the saved
                // value is visible.
                showOptionals()
                practitioner = it
            }
            checkup.note?.let {
                showOptionals()
                note = it
            }
            // Uses `== true` because the flag is nullable; null leaves the bottom bar unchanged.
            if (checkup.areMandatoryValuesSet == true) {
                setBottomBarState(BottomSheet.BottomBarState.Ok)
            }
            if (checkup.optionalsShown == true) {
                showOptionals()
            }
        }
    }

    fun onHeaderClicked() {
        view?.navigateToCheckupTypesList()
    }

    fun onDateClicked() {
        view?.navigateToDatePicker()
    }

    /**
     * Opens the time picker only when the draft already has a time; an empty store or a null time
     * does nothing.
     */
    fun onTimeClicked() {
        store.load()
            .applySchedulers(scheduler)
            .subscribeBy(onSuccess = { checkupEntity: CheckupEntity ->
                checkupEntity.time?.let { view?.navigateToTimePicker(it) }
            }).disposeOnUnbind()
    }

    /**
     * Persists every doctor text change into the draft. toSingle turns an empty store into an
     * error, which surfaces as the technical dialog.
     */
    fun onDoctorTextChanged(practitioner: String) {
        addDisposable(
            store.load()
                .toSingle()
                .flatMap { store.update { it.copy(practitioner = practitioner) } }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    }
                )
        )
    }

    /**
     * Same flow as the doctor field: load, then copy the note into the draft; an empty store
     * errors via toSingle.
     */
    fun onNoteTextChanged(note: String) {
            addDisposable(
                store.load()
                    .toSingle()
                    .flatMap { store.update { it.copy(note = note) } }
                    .subscribeOn(scheduler.io)
                    .observeOn(scheduler.main)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view?.showTechnicalErrorDialog(it)
                        }
                    )
            )
    }

    /**
     * Two-step check button. While optionals are hidden, a press only reveals them; once they are
     * visible, a press submits according to the draft's state.
     */
    fun onCheckPressed() {
        view?.let { view ->
            if (view.areOptionalsVisible()) {
                addDisposable(
                    store.load()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                            onError = {
                                Timber.e(it)
                                loadingSubject.onNext(false)
                                this@CheckupAllInputPresenter.view?.showTechnicalErrorDialog(it)
                            },
                            onSuccess = { appointment ->
                                loadingSubject.onNext(false)
                                if (appointment.checkupState == CheckupState.CREATE) {
                                    // New draft: create the records on the server side and upload
                                    // them.
                                    createAndUploadCheckup()
                                } else if (appointment.checkupState == CheckupState.UPDATE) {
                                    // Existing draft: update by its identifier, with null passed
                                    // on as an empty string.
                                    updateCheckUp(appointment.identfier ?: "")
                                }
                            }
                        )
                )
            } else {
                // A draft in neither CREATE nor UPDATE state does nothing on the branch above;
                // this branch only records that optionals are shown.
                updateOptionalsShownInStoreAndView()
            }
        }
    }
    /**
     * Discards the draft when the sheet closes, so the next entry flow starts from an empty store;
     * failures are only logged.
     */
    fun onBottomSheetDismissed() {
        addDisposable(store.remove()
            .subscribeOn(scheduler.io).observeOn(scheduler.main).subscribeBy(
            onError = { e ->
                Timber.e(e)
            }
        ))
    }

    /**
     * Forwards each loading flag to the view on the main scheduler; errors are logged only.
     */
    private fun handleScreenLoading() {
        addDisposable(
            loadingSubject
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io).subscribeBy(onError = { e ->
                    Timber.e(e)
                }, onNext = { loading ->
                    view?.toggleLoading(loading)
                })
        )
    }

    /**
     * Writes optionalsShown first and reveals the section only after the store update succeeds, so
     * a reopened draft keeps the section visible.
     */
    private fun updateOptionalsShownInStoreAndView() {
        addDisposable(
            store.update { it.copy(optionalsShown = true) }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(
                    onError = { e ->
                        Timber.e(e)
                    },
                    onSuccess = {
                        view?.showOptionals()
                    }
                )
        )
    }

    /**
     * Pipeline: create the procedure and appointment in parallel, save both, reload and enrich
     * them by id, merge the draft values, upload, save a timeline item, then refresh
     * notifications. Any failing step hides the FAB spinner and shows the error dialog. Each
     * emission dismisses the sheet and switches to the checkup tab.
     */
    private fun createAndUploadCheckup() {
        backgroundDisposables.add(
            Singles.zip(
                createProcedure(),
                createAppointment()
            )
                .map { AppointmentProcedure(it.second, it.first) }
                .flatMap { saveAppointmentProcedure(it) }
                .toObservable()
                .flatMap { setValuesFromStore(it) }
                .flatMap { uploadAppointmentProcedure(it) }
                .flatMap { checkupNotificationUseCase.updateCheckupNotifications()
                    .andThen(Observable.just(it)) }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .doOnSubscribe { view?.showFabLoading() }
                .subscribeBy(
                    onError = {
                        Timber.e(it); view?.showTechnicalErrorDialog(it)
                        view?.hideFabLoading()
                    },
                    onNext = {
                        view?.dismissBottomSheet(true)
                        view?.navigateToCheckupTab()
                    }
                )
        )
    }

    /**
     * Uploads the procedure linked to the appointment, then saves the appointment as a timeline
     * item; the timeline save result becomes the emitted Either.
     */
    private fun uploadAppointmentProcedure(it: AppointmentProcedure): Observable<Either<EgaError, TimelineItem>> {
        return addProcedureToAppointmentUseCase.upload(it.procedure, it.appointment)
            .flatMap { egaPaginatingTimelineInteractor.save(it.appointment.toTimelineItem()) }
            .toObservable()

    }

    /**
     * Reloads the saved pair by their identifiers with type, specialty and category added, then
     * overlays the current draft; it fails if the store is empty.
     */
    private fun setValuesFromStore(appointmentProcedurePair: Pair<Appointment, Procedure>): Observable<AppointmentProcedure>? =
        Singles.zip(
            getAppointmentProcedureForCreate(
                appointmentProcedurePair.first.provideIdentifier(),
                appointmentProcedurePair.second.provideIdentifier()
            ),
            store.load().toSingle()
        ) { appointmentProcedure, checkupEntity ->
            addValuesFromStore(appointmentProcedure, checkupEntity)
        }.toObservable()

    /**
     * Saves appointment and procedure in parallel, giving a Pair of (appointment, procedure) in
     * that order.
     */
    private fun saveAppointmentProcedure(appointmentProcedure: AppointmentProcedure): Single<Pair<Appointment, Procedure>> =
            Singles.zip(
                    appointmentInteractor.save((appointmentProcedure.appointment)),
                    procedureInteractor.save(appointmentProcedure.procedure)
            )

    private fun createAppointment(): Single<Appointment> = appointmentInteractor.create()

    private fun createProcedure(): Single<Procedure> = procedureInteractor.create()

    /**
     * Merges draft values into the pair. Date and time are combined into one zoned timestamp used
     * as both the procedure date and the appointment start, so both must be present. The
     * practitioner name becomes the single participant, and the note becomes the appointment
     * comment.
     */
    private fun addValuesFromStore(appointmentProcedure: AppointmentProcedure, checkup: CheckupEntity): AppointmentProcedure {
        val procedure = appointmentProcedure.procedure
        val procedureDateTime = LocalDateTime.of(checkup.date, checkup.time).toZoneDateTime()
        // The draft's activity definition replaces the procedure definition unless it equals
        // EMPTY_DEFINITION, in which case the existing definition list is kept.
        val updatedProcedure = procedure.copy(
                definition = if(checkup.activityDefinition == CheckupEntity.EMPTY_DEFINITION)
                    appointmentProcedure.procedure.definition
                else
                    listOf(checkup.activityDefinition),
                date = procedureDateTime
        )
        val appointment = appointmentProcedure.appointment
        val appointmentDate = LocalDateTime.of(checkup.date, checkup.time).toZoneDateTime()
        val appointmentNotes = checkup.note
        // The practitioner is built fresh with localIdentifier "NONE" on each merge, and a null
        // practitioner name becomes an empty string.
        val participant = Participant(null, Practitioner.create(localIdentifier = "NONE", name = HumanName(null, null, null, checkup.practitioner
                ?: "")), null)
        // Each specialty text becomes the chosen definition's title, or, with EMPTY_DEFINITION,
        // the first existing procedure definition's title; that fallback requires a non-empty
        // definition list. A null title becomes an empty string.
        val specialty = specialtyList.map { it.copy(text = if (checkup.activityDefinition != CheckupEntity.EMPTY_DEFINITION) {
            checkup.activityDefinition.title ?: ""
        } else appointmentProcedure.procedure.definition.first().title ?: "")}

        return appointmentProcedure.copy(
                appointment = appointment.copy(
                        start = appointmentDate,
                        comment = appointmentNotes,
                        participant = listOf(participant),
                        specialty = specialty
                ),
                procedure = updatedProcedure
        )
    }


    /**
     * Loads appointment and procedure in parallel and then applies the fixed type, specialty and
     * category; a missing record makes toSingle fail.
     */
    private fun getAppointmentProcedureForCreate(apppointmentId: String, procedureId: String) =
           Singles.zip(getAppointment(apppointmentId), getProcedure(procedureId))
                    .map { AppointmentProcedure(it.first, it.second) }
                    .flatMap { addAppointmentType(it) }
                    .map { addSpecialtyList(it) }
                    .map { addCategory(it) }

    private fun getAppointment(apppointmentId: String) = appointmentInteractor.get(apppointmentId).toSingle()

    private fun getProcedure(procedureId: String) = procedureInteractor.get(procedureId).toSingle()



    // Evaluated lazily, so entries after the first matching type are never inspected
    private fun addAppointmentType(appointmentProcedure: AppointmentProcedure) = appointmentTypeInteractor.list()
            .map { list -> list.asSequence().map {
                // Any Left reached before a match aborts with the same error as a missing
                // "Vorsorge" type, so the two cases cannot be told apart from the message.
                when (it) {
                    is Either.Left -> error(ERROR_MSG_NO_PROCEDURE)
                    is Either.Right -> it.b
                }
            }.firstOrNull { it.text == APPOINTMENT_TYPE_PROCEDURE } ?: error(ERROR_MSG_NO_PROCEDURE) }
            .map { appointmentProcedure.copy(appointment = appointmentProcedure.appointment.copy(appointmentType = it)) }


    /**
     * Resets the specialties to the single fixed entry; addValuesFromStore later overwrites its
     * text.
     */
    private fun addSpecialtyList(appointmentProcedure: AppointmentProcedure): AppointmentProcedure {
        return appointmentProcedure.copy(
                appointment = appointmentProcedure.appointment
                        .copy(specialty = specialtyList)
        )
    }

    /**
     * Assigns the shared fixed checkup category to the procedure.
     */
    private fun addCategory(appointmentProcedure: AppointmentProcedure): AppointmentProcedure {
        return appointmentProcedure.copy(
                procedure = appointmentProcedure.procedure.copy(category = category)
        )
    }

    /**
     * Copies the first specialty's text into the first indication's display and drops any further
     * indications. Both lists must be non-empty, or first() throws.
     */
    private fun updateIndication(appointmentProcedure: AppointmentProcedure): AppointmentProcedure {
        return appointmentProcedure.copy(
                appointment = appointmentProcedure.appointment.copy(
                        indication = listOf(appointmentProcedure.appointment.indication.first().copy(
                                display = appointmentProcedure.appointment.specialty.first().text
                        )
                )
                )
        )
    }

    /**
     * Update path: merge the draft into the reloaded pair, sync the indication, push the update,
     * refresh notifications, then save the appointment to the timeline. Any error hides the FAB
     * spinner and shows the dialog.
     */
    private fun updateCheckUp(id: String) {

        backgroundDisposables.add(Singles.zip(

            getAppointmentProcedureForUpdate(id),
            store.load().toSingle()
        ) { appointmentProcedure, checkupEntity ->
            addValuesFromStore(appointmentProcedure, checkupEntity)
        }
            .map { updateIndication(it) }
            .flatMap { updateAppointmentProcedureUseCase.update(it) }
            .flatMap { checkupNotificationUseCase.updateCheckupNotifications().andThen(Single.just(it)) }
            .flatMap {
                // The Either from the timeline save is what the success handler below inspects.
                egaPaginatingTimelineInteractor.save(it.appointment.toTimelineItem())
            }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .doOnSubscribe { view?.showFabLoading() }
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                    view?.hideFabLoading()
                },
                onSuccess = {
                    if (it is Either.Right && it.b.date?.compareTo(ZonedDateTime.now()) ?: -1 > 0 ) {
                        // Fires only for a Right whose date is after now: a null date falls back
                        // to -1, and -1 > 0 is false, so no forward pagination; a date tomorrow
                        // compares as positive and paginates.
                        view?.paginateForward()
                    } else if (it is Either.Left) {
                        // A Left from the timeline save is only logged; the sheet still closes and
                        // navigation still happens.
                        Timber.e(it.a.asException())
                    }
                    view?.dismissBottomSheet(true)

                    view?.navigateToCheckupTab()
                }
            ))
    }

    /**
     * Fetches the existing pair by appointment id, marks both records pending upload via their
     * server flags, then applies the same type, specialty and category as the create path.
     */
    private fun getAppointmentProcedureForUpdate(appointmentId: String) =
        getProcedureOfAppointmentUseCase.get(appointmentId).map {
            it.copy(
                appointment = it.appointment.copy(serverFlag = it.appointment.serverFlag.toPendingUpload()),
                procedure = it.procedure.copy(serverFlag = it.procedure.serverFlag.toPendingUpload())
            )
        }
            .flatMap { addAppointmentType(it) }
            .map { addSpecialtyList(it) }
            .map { addCategory(it) }



    /**
     * Fixed values shared by every checkup created or updated here.
     */
    companion object {
        private const val ERROR_MSG_NO_PROCEDURE = "Procedure must be in appointment type list"
        private const val APPOINTMENT_TYPE_PROCEDURE = "Vorsorge"
        /**
         * Category attached to every procedure by addCategory, carrying one coding and the
         * "Vorsorge" text.
         */
        private val category = Category(CodeableConceptItem(listOf(
                        Coding("http://hl7.org/fhir/v2/0276",
                                "CHECKUP",
                                "1.0",
                                "A routine check-up, such as an annual physical")),
                        APPOINTMENT_TYPE_PROCEDURE
                )
        )
        /**
         * Single specialty template; copies of it are made per checkup, so the shared list itself
         * is never changed.
         */
        private val specialtyList = listOf(Specialty(listOf(Coding(
                                            "http://fhir.de/CodeSystem/kbv/s-bar2-arztnrfachgruppe",
                                             "00",
                                                    "1.0",
                                                     "Invalid value")),
                        APPOINTMENT_TYPE_PROCEDURE))
    }

}
