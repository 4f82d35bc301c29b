/*
 * Drives the medication screen: it lists medication timeline items, loads the latest medication
 * plan with its active medications, and handles medication-plan consent, intake tracking and
 * reminder status. afterBind starts every stream, and most results are pushed to the nullable
 * view, so anything that arrives after unbinding is dropped. The presenter keeps shared state
 * between callbacks: compositionId and compositionTracking come from the last loaded plan,
 * isReminderActive and timings come from the reminder watch streams, and loadingStateSubject is
 * fed by many flows but read in one place. The timeline list subscription and the consent-revoke
 * subscription are held in pendingRequests so that a reload or a finished revoke can dispose them
 * together.
 */
package com.ibm.health.ega.ui.medication.list

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.DiffUtil
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.communication.models.items.ConsentStatus
import com.ibm.ega.android.communication.models.items.ConsentType
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ListItem
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.Reference
import com.ibm.ega.android.communication.models.mapper.toLocalDate
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking
import com.ibm.ega.android.medication.models.medication.item.CompositionTrackingEntry
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.android.timeline.models.item.TimelineType
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.health.ega.ui.R as EgaUiR
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.medication.hints.MedicationPlanConsentBottomSheet
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.model.MedicationItem
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanBottomSheet
import com.ibm.health.ega.ui.medication.plan.select.MedicationPlanLoadBottomSheet
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderSetStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchStatusUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.reminder.usecase.model.MedicationTimings
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationPlanUseCase
import com.ibm.health.ega.ui.timeline.TimelinePayloadType
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ega.ui.timeline.util.isOwnEntry
import com.ibm.health.ui.dialog.EgaDialog
import com.ibm.health.ui.popupmenu.EgaPopupMenu
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter
import timber.log.Timber

class MedicationPresenter(
    private val deleteMedicationPlanUseCase: DeleteMedicationPlanUseCase,
    private val compositionInteractor: Interactor<String, Composition, EgaError>,
    internal val egaMedicationForMedicationPlanInteractor: Interactor<String, MedicationForMedicationPlan, EgaError>,
    private val compositionTrackingInteractor: CompositionTrackingInteractor,
    private val consentInteractor: EgaConsentInteractor,
    private val filter: TimelineFilter = TimelineFilter.MEDICATION,
    private val listTimelineItemsUseCase: ListTimelineItemsUseCase,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val deleteDataPoolUseCase: DeleteDataPoolUseCase,
    private val checkForMissingMedplanConsentUseCase: CheckForMissingMedplanConsentUseCase,
    private val medicationReminderWatchTimingUseCase: MedicationReminderWatchTimingUseCase,
    private val medicationReminderWatchStatusUseCase: MedicationReminderWatchStatusUseCase,
    private val medicationReminderSetStatusUseCase: MedicationReminderSetStatusUseCase,
    private val medicationReminderNotificationUseCase: EgaMedicationReminderNotificationUseCase,
    internal val activeMedicationMapper: ActiveMedicationMapper,
    internal val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceCheckerDelegation
) : BasePresenter<MedicationView>(),
    InsuranceChecker by insuranceCheckerDelegation {

    /**
     * Identifier of the last composition from loadMedicationPlan. Sharing, the protocol view and
     * deleting tracking data all read it, and it stays null until a plan has loaded.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PACKAGE_PRIVATE)
    internal var compositionId: String? = null

    /**
     * Tracking record for the current day. updateMedicationTracking sets it, either from the
     * backend or as a new record, and each successful post or put replaces it.
     * onMedicationTrackingStatusChange does nothing while it is null.
     */
    private var compositionTracking: CompositionTracking? = null

    /**
     * When true, the next checkMissingMedplanConsent shows the delete dialog again instead of the
     * consent dialog. isDialogDeleteShown sets it.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var isMedplanConsentDeleteDialogShown = false

    /**
     * Stays null until the first reminder status arrives. Because of this, a switch from false to
     * true can be told apart from the first value, and showReminderBottomSheet waits until it is
     * known.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal var isReminderActive: Boolean? = null

    // gets set by calls to medicationReminderWatchTimingUseCase
    private var timings: MedicationTimings? = null

    /**
     * Holds the timeline list subscription and the consent-revoke subscription. loadMedications
     * and a completed revoke dispose and clear every entry, so these subscriptions never pile up.
     */
    private val pendingRequests = mutableListOf<Disposable>()
    /**
     * Seed for scan in loadMedications. Its empty list with no diff is emitted before any real
     * data.
     */
    private val initialValue: Pair<List<TimelinePresentation>, DiffUtil.DiffResult?> = Pair(emptyList(), null)

    /**
     * Loading flag shared by list loading, tracking, deletion and revoke flows. displayLoading is
     * the only reader, and it forwards each value to view.toggleLoading.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val loadingStateSubject: PublishSubject<Boolean> = PublishSubject.create()

    /**
     * onItemMenuOpened pushes each item whose swipe menu opens, and displayItemMenuAsClosable
     * consumes the stream.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal val closeItemMenuSubject = PublishSubject.create<TimelinePresentation>()

    /**
     * Runs once the view is attached. The plan loads only when the MEDICATION_PLAN feature is on;
     * otherwise the stage view is hidden. The calls after that run in both cases.
     */
    override fun afterBind(view: MedicationView) {
        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_PLAN)) {
            loadMedicationPlan()
        } else {
            view.toggleStageView(false)
        }

        loadMedications()
        provideConsentMenuItem()
        displayLoading()
        displayItemMenuAsClosable()
        checkMissingMedplanConsent()
        updateReminderStatus()
    }

    /**
     * Watches two reminder streams for as long as the view is bound. Each status and timing
     * emission updates the cached fields and the view.
     */
    private fun updateReminderStatus() {
        medicationReminderWatchStatusUseCase
            .execute(true)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onNext = {
                    val reminderWasPreviouslyDeactivated = isReminderActive == false
                    if (reminderWasPreviouslyDeactivated && it.active) {
                        // Reloads the plan only when the status goes from false to true. Active
                        // tracking is offered only after this reload, because
                        // loadActiveMedications checks isReminderActive. The first emission finds
                        // null, so it never triggers a reload.
                        loadMedicationPlan()
                    }
                    isReminderActive = it.active
                    view?.setReminderStatus(it.active)
                }
            )
            .disposeOnUnbind()

        // Caches the configured intake times. The tracking dialog and the timestamps of new
        // tracking entries both read this cache.
        medicationReminderWatchTimingUseCase
            .execute(true)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onNext = {
                    timings = it
                    view?.setTimings(it)
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Removes the stored tracking data for the current composition. Nothing happens when no plan
     * was ever loaded.
     */
    private fun deleteCompositionTrackingInformation() {
        compositionId?.let {
            compositionTrackingInteractor
                .delete(it)
                .applySchedulers(scheduler)
                .subscribeBy(onError = ::logAndShowError)
                .disposeOnUnbind()
        }
    }

    /**
     * Cancels the scheduled reminder notifications first. Only after that completes is the
     * reminder status set to inactive, so an error in cancelling skips the status change.
     */
    private fun cancelMedicationReminderNotifications() {
        medicationReminderNotificationUseCase
            .cancelMedicationReminderNotifications()
            .andThen(medicationReminderSetStatusUseCase.execute(false))
            .applySchedulers(scheduler)
            .subscribeBy(onError = ::logAndShowError)
            .disposeOnUnbind()
    }

    /**
     * Shows the consent prompt for a missing medication-plan consent. If the delete dialog was the
     * one last shown, that dialog is shown again instead.
     */
    private fun checkMissingMedplanConsent() {
        if (!isMedplanConsentDeleteDialogShown) {
            showMedPlanDialogIfNeeded(
                EgaDialog.Message(
                    titleRes = EgaUiR.string.ega_medication_plan_consent_alert1_header,
                    messageRes = EgaUiR.string.ega_medication_plan_service_consent_alert1_text,
                    positiveAction = { view?.showMedPlanConsent() }
                )
            )
        } else {
            onDeleteMedPlanDialogShow()
        }
    }

    /**
     * The use case yields a boolean. Filtering for true turns the stream into a Maybe, so the
     * dialog appears only when consent is reported missing and nothing happens otherwise.
     */
    private fun showMedPlanDialogIfNeeded(dialog: EgaDialog) {
        checkForMissingMedplanConsentUseCase.execute()
            .filter { it }
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { view?.showDialog(dialog) }
            ).disposeOnUnbind()
    }

    /**
     * Offers two choices. Confirming revokes consent, deletes the plan and deletes tracking data;
     * cancelling opens the consent screen instead.
     */
    fun onDeleteMedPlanDialogShow() {
        showMedPlanDialogIfNeeded(
            EgaDialog.Delete(
                messageRes = EgaUiR.string.ega_medication_plan_service_consent_alert2_text,
                positiveButtonText = EgaUiR.string.ega_ok,
                negativeButtonText = EgaUiR.string.ega_cancel,
                positiveAction = { deleteAndRevokeConsentForMedicationPlan(true) },
                negativeAction = { view?.showMedPlanConsent() }
            )
        )
    }

    /**
     * Remembers whether the shown dialog is a delete dialog, so that it is shown again
     * instead of the consent dialog on the next bind.
     */
    fun isDialogDeleteShown(model: EgaDialog) {
        isMedplanConsentDeleteDialogShown = model.isDeleteDialog()
    }

    /**
     * Clears pendingRequests and then hands cleanup to the base class.
     */
    override fun beforeCleanup() {
        pendingRequests.clear()
        super.beforeCleanup()
    }

    /**
     * Subscribes again to the medication timeline. The previous list subscription is disposed
     * first, so two list streams never update the view at once.
     */
    fun loadMedications() {
        pendingRequests.forEach { it.dispose() }
        pendingRequests.clear()

        // scan pairs each new list with a diff against the previous one through
        // DiffWithNewPresentations. The seed pair is emitted first. The 500 ms threshold is passed
        // to wrapWithDelayedLoading, which drives loadingStateSubject.
        pendingRequests.add(
            listTimelineItemsUseCase
                .connectList(filter = filter, needsRefresh = true)
                .wrapWithDelayedLoading(
                    loadingSubject = loadingStateSubject,
                    scheduler = scheduler,
                    thresholdLoadingMs = 500
                )
                .scan(initialValue, DiffWithNewPresentations)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.toggleStageView(false)
                        view?.displayTimeline(
                            listOfNotNull(
                                TimelinePresentation.getCategoryHeader(filter),
                                TimelinePresentation.error()
                            )
                        )
                    },
                    onNext = { pair ->
                        val isMedicationPlanActivated =
                            EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_PLAN)
                        view?.toggleStageView(isMedicationPlanActivated)
                        view?.displayTimeline(pair.first, pair.second)
                    }
                )
                .also { addDisposable(it) }
        )
    }

    /**
     * Builds the active medication list from a composition. Contained medication statements are
     * converted through StatementsToMedicationItems, and then the items mapped from contained
     * ListItems are appended.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun loadActiveMedications(composition: Composition) {
        // The statements are gathered with toList into a single list. The flatMap therefore
        // receives every statement of the composition in one call.
        Observable
            .fromIterable(composition.contained)
            .applySchedulers(scheduler)
            .filter(IsMedicationStatement)
            .map(AsMedicationStatement)
            .toList()
            .toObservable()
            .flatMap(StatementsToMedicationItems(this, composition))
            .map {
                // Statement-based items come first and list-based items follow. The view receives
                // the combined list reversed.
                val list = it.toMutableList()
                list.addAll(
                    activeMedicationMapper.map(
                        composition.contained.filterIsInstance<ListItem>()
                    )
                )
                list
            }
            .subscribeBy(
                onError = ::logAndShowError,
                onNext = { items ->
                    view?.setActiveMedicationList(items.reversed())
                    isReminderActive?.let { isReminderActive ->
                        if (isReminderActive) {
                            // Tracking is offered only while the reminder is known to be active. A
                            // null or false status skips it.
                            val currentTime = LocalDate.now()
                            updateMedicationTracking(composition, ArrayList(items), currentTime)
                        }
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Decides which daytimes the intake dialog asks about. A daytime is asked only if some
     * medication uses it, its configured time is already past, and today's tracking record has no
     * entry for it yet.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun updateMedicationTracking(
        composition: Composition,
        medications: ArrayList<MedicationItem>,
        currentTime: LocalDate
    ) {
        // Fetches tracking records for the composition on the given date. An empty result means
        // nothing is stored for that day.
        compositionTrackingInteractor
            .get(composition.identifier, currentTime)
            .wrapWithDelayedLoading(loadingSubject = loadingStateSubject, scheduler = scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    val dayTimeList = ArrayList<MedicationDaytime>()
                    MedicationDaytime.values().forEach { medicationDaytime ->
                        if (medications.any { it.medicationDaytime == medicationDaytime }) {
                            // only daytimes whose intake time has passed (or is unknown) are asked
                            val isIntakeTimePassed =
                                timings?.getTime(medicationDaytime)?.isBefore(LocalTime.now()) ?: true
                            // A daytime with no configured time, or with no timings loaded at all,
                            // counts as passed. Such a daytime is therefore always asked when a
                            // medication uses it.
                            if (isIntakeTimePassed) {
                                dayTimeList.add(medicationDaytime)
                            }
                        }
                    }
                    val finalList: List<MedicationDaytime> = if (it.isEmpty()) {
                        // there is no entry yet
                        compositionTracking =
                            CompositionTracking.create(
                                LocalDate.now(),
                                Reference(
                                    reference = "$compositionBaseUrl${composition.identifier}",
                                    display = composition.subject?.display
                                )
                            )

                        // A new record has no entries, so every daytime that passed the
                        // intake-time check is asked.
                        dayTimeList
                    } else {
                        // Only the first returned record is used. Its daytimes that already have
                        // entries are removed from the list. For example, if two daytimes qualify
                        // and one already has an entry, the dialog asks only about the other.
                        val entryList = it.first()
                        // there is already an entry
                        compositionTracking = entryList
                        dayTimeList.filter { medicationDaytime ->
                            entryList.compositionTrackingEntries.none {
                                it.daytime == medicationDaytime
                            }
                        }
                    }
                    if (finalList.isNotEmpty()) {
                        // Nothing is shown when every qualifying daytime is already tracked or
                        // none qualify.
                        view?.showCompositionTrackingDialog(ArrayList(finalList), medications)
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Records one intake answer for a daytime in the cached tracking record and saves it. Each
     * call appends a new entry and does not replace an earlier entry for the same daytime.
     */
    fun onMedicationTrackingStatusChange(
        medicationDaytime: MedicationDaytime,
        checked: Boolean
    ) {
        compositionTracking?.let { compositionTracking ->

            val newEntryList = ArrayList<CompositionTrackingEntry>()
            // Copies the existing entries into a new list, so the cached record is not changed
            // until the save succeeds.
            newEntryList.addAll(compositionTracking.compositionTrackingEntries)
            // The timestamp joins the record's effective date with the configured time for the
            // daytime, or with the current time when none is set. It is formatted as ISO date-time
            // text.
            val dateTime = LocalDateTime.of(
                compositionTracking.effectiveDate.toLocalDate(),
                timings?.getTime(medicationDaytime) ?: LocalTime.now()
            )
            newEntryList.add(
                CompositionTrackingEntry(
                    checked = checked,
                    daytime = medicationDaytime,
                    customTimeStamp = dateTime.format(DateTimeFormatter.ISO_DATE_TIME)
                )
            )

            // Only the entry list changes. The id, the effective date and the reference are taken
            // from the cached record.
            val newCompositionTracking = compositionTracking.copy(
                compositionTrackingEntries = newEntryList
            )

            (if (compositionTracking.id == "NONE") {
                // A record whose id is "NONE" is created with post, and any other id is updated
                // with put. The saved result then replaces the cache, so later calls use the id
                // that was returned.
                compositionTrackingInteractor.post(newCompositionTracking)
            } else {
                compositionTrackingInteractor.put(newCompositionTracking)
            })
                .wrapWithDelayedLoading(loadingSubject = loadingStateSubject, scheduler = scheduler)
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = ::logAndShowError,
                    onSuccess = { this.compositionTracking = it }
                )
                .disposeOnUnbind()
        }
    }

    /**
     * Each emitted value is read as bit flags. Bit 1 pages forward and bit 2 pages backward, and
     * bit 1 wins when both are set. For example, 3 pages forward, 2 pages backward, and 0 or 4
     * does nothing.
     */
    fun observePagination(publishSubject: Observable<Int>) {
        publishSubject
            .applySchedulers(scheduler)
            .subscribeBy(onError = ObservePaginationErrorLogger) {
                when {
                    (it and 1) == 1 -> paginate(true)
                    (it and 2) == 2 -> paginate(false)
                }
            }
            .disposeOnUnbind()
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun paginate(pageForward: Boolean) {
        // Unlike most flows here, this one uses the compute and main schedulers directly. The
        // result goes straight to the view.
        listTimelineItemsUseCase
            .paginate(filter, pageForward)
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(onError = PaginateErrorLogger) { view?.paginationResult(it) }
            .disposeOnUnbind()
    }

    /**
     * Shows the reminder sheet only when both the reminder status and the timings have arrived.
     * Otherwise the call does nothing.
     */
    fun showReminderBottomSheet() {
        val isActive = isReminderActive ?: return
        val times = timings ?: return
        view?.showReminderBottomSheet(times, isActive)
    }

    /**
     * Medication items open the own detail screen or the imported detail screen, depending on
     * isOwnEntry. Any other timeline type shows a technical error, and items without a timeline
     * item are ignored.
     */
    fun onItemClicked(item: TimelinePresentation) {
        item.timelineItem?.let {
            val id = it.identifier

            if (it.type is TimelineType.Medication) {
                if (it.isOwnEntry()) {
                    view?.openMedicationDetail(id)
                } else {
                    view?.openImportedMedicationDetail(id)
                }
            } else {
                view?.showTechnicalErrorDialog(IllegalStateException())
            }
        }
    }

    /**
     * The two author checks are separate. A user entry gets a confirm-delete dialog, an insurance
     * entry gets the data-pool dialog, other authors get nothing, and a missing timeline item
     * shows an error dialog.
     */
    fun onDeleteItemClicked(presentation: TimelinePresentation) {
        presentation.timelineItem?.let {
            if (it.author == Author.User) {
                view?.showDialog(
                    EgaDialog.Delete(
                        positiveAction = { delete(presentation) }
                    )
                )
            }

            if (it.author is Author.Insurance) {
                presentDeleteDataPoolDialog(presentation)
            }
        } ?: view?.showDialog(EgaDialog.Error())
    }

    /**
     * Only medication presentations open the edit sheet.
     */
    fun onEditItemClicked(item: TimelinePresentation) {
        val itemId = item.timelineItem?.identifier ?: ""
        if (item is TimelinePresentation.MedicationPresentation) {
            view?.showBottomSheet(itemId)
        }
    }

    /**
     * Forwards the item to closeItemMenuSubject.
     */
    fun onItemMenuOpened(item: TimelinePresentation) {
        closeItemMenuSubject.onNext(item)
    }

    /**
     * The filter turns the Single into a Maybe. A presentation without a timeline item completes
     * without calling the delete use case.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun delete(item: TimelinePresentation) {
        // Loading is switched on at subscribe time and switched off in doFinally. That covers
        // success, error, empty completion and disposal.
        Single
            .just(item)
            .filter(HasTimelineItem)
            .map(TimelineItemOf)
            .flatMap { return@flatMap deleteTimelineItemUseCase.delete(it).flatMap(mapServerErrorToMaybeError()) }
            .doOnSubscribe { loadingStateSubject.onNext(true) }
            .doFinally { loadingStateSubject.onNext(false) }
            .applySchedulers(scheduler)
            .subscribeBy(onError = ::logAndShowError)
            .disposeOnUnbind()
    }

    /**
     * Deletes every imported item of one data pool. Loading is switched off on success or on
     * error.
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun delete(dataPool: DataPool) {
        Single.just(dataPool)
            .flatMap { return@flatMap deleteDataPoolUseCase.delete(it) }
            .doOnSubscribe { loadingStateSubject.onNext(true) }
            .doOnError { loadingStateSubject.onNext(false) }
            .doOnSuccess { loadingStateSubject.onNext(false) }
            .applySchedulers(scheduler)
            .subscribeBy(onError = ::logAndShowError)
            .disposeOnUnbind()
    }

    /**
     * The base unbind runs only after the composition cache has been cleared. If clearing fails,
     * BeforeUnbindErrorLogger handles the error instead.
     */
    override fun beforeUnbind() {
        compositionInteractor.clearCache()
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(onError = BeforeUnbindErrorLogger, onComplete = { super.beforeUnbind() })
            .disposeOnUnbind()
    }

    /**
     * Refreshes the compositions and uses the last one as the current plan. A non-empty result
     * adds share, revoke and protocol menu items, sets compositionId and loads active medications.
     * An empty result shows the scan prompt and hides the medication list.
     */
    fun loadMedicationPlan() {
        compositionInteractor.refresh()
            .map(CompositionsFromEithers)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = {
                    it.takeIfNotEmpty()?.let {
                        // These items are added again on every successful reload. They are not
                        // checked against items already in the menu.
                        view?.addMenuItem(
                            EgaPopupMenu.Item(
                                textRes = EgaUiR.string.ega_medication_plan_share_label,
                                iconRes = EgaUiR.drawable.ega_document_share
                            )
                        )
                        view?.addMenuItem(
                            EgaPopupMenu.Item(
                                textRes = EgaUiR.string.ega_revoke_medication_plan_service_dialog_title,
                                iconRes = EgaUiR.drawable.ega_deactivate
                            )
                        )
                        view?.addMenuItem(
                            EgaPopupMenu.Item(
                                textRes = EgaUiR.string.ega_medication_plan_intake_history_menu_item,
                                iconRes = EgaUiR.drawable.ega_protocol
                            )
                        )

                        displayMedicationPlanShare(it.last())
                        compositionId = it.last().identifier

                        // The active medication list is visible only when its own feature flag is
                        // on. Its items are still loaded in both cases.
                        if (EgaFeatureConfigProvider.checkIfActivated(EgaFeature.MEDICATION_ACTIVE_MEDICATION)) {
                            view?.showMedicationList(true)
                        } else {
                            view?.showMedicationList(false)
                        }
                        loadActiveMedications(it.last())
                    } ?: run {
                        view?.displayMedicationPlanScan()
                        view?.showMedicationList(false)
                    }
                }
            )
            .disposeOnUnbind()
    }

    /**
     * Adjusts the popup menu to the consent state. Granted adds the revoke item, revoked hides the
     * menu, and any other status changes nothing.
     */
    fun provideConsentMenuItem() {
        consentInteractor.getConsent(consentType)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { consentStatus ->
                    when (consentStatus) {
                        ConsentStatus.GRANTED -> {
                            view?.addMenuItem(
                                EgaPopupMenu.Item(
                                    textRes =
                                        EgaUiR.string.ega_revoke_medication_plan_service_dialog_title,
                                    iconRes = EgaUiR.drawable.ega_deactivate
                                )
                            )
                        }
                        ConsentStatus.REVOKED -> view?.hidePopupMenu()
                        else -> Unit
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Passes only the composition identifier to the view.
     */
    private fun displayMedicationPlanShare(composition: Composition) {
        view?.displayMedicationPlan(composition.identifier)
    }

    /**
     * distinctUntilChanged drops an item that equals the one before it. Each newly opened item is
     * redrawn with the CloseSwipeMenu payload.
     */
    private fun displayItemMenuAsClosable() {
        closeItemMenuSubject.distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = DisplayItemMenuErrorLogger,
                onNext = { view?.displayTimelineItem(it, payloadType = TimelinePayloadType.CloseSwipeMenu) }
            ).disposeOnUnbind()
    }

    /**
     * The only consumer of loadingStateSubject. Every flag pushed by the other flows ends up here.
     */
    private fun displayLoading() {
        loadingStateSubject.applySchedulers(scheduler)
            .subscribeBy(onError = DisplayLoadingErrorLogger, onNext = { view?.toggleLoading(it) })
            .disposeOnUnbind()
    }

    /**
     * Only imported medication presentations map to a data pool (MedicationDispense). Any other
     * presentation type throws IllegalStateException.
     */
    private fun presentDeleteDataPoolDialog(item: TimelinePresentation) {
        when (item) {
            is TimelinePresentation.ImportedMedicationPresentation ->
                showDeleteDataPoolDialog(dataPool = DataPool.MedicationDispense, dataPoolRes = EgaUiR.string.ega_datarequest_medication_dispense)
            else -> throw IllegalStateException("${item::class.java.canonicalName} has no DataPool.")
        }
    }

    /**
     * getInsuranceAlternative comes from the delegated InsuranceChecker and selects the message
     * for the user's insurance type. Confirming runs DeleteDataPoolDialogAction with this
     * presenter and the pool.
     */
    private fun showDeleteDataPoolDialog(dataPool: DataPool, dataPoolRes: Int) = view?.presentDeleteDataPoolDialogFragment(
        EgaDialog.DeleteDataPool(
            messageRes = getInsuranceAlternative(
                pkv = EgaUiR.string.ega_datapool_delete_alert_message_PKV,
                gkv = EgaUiR.string.ega_datapool_delete_alert_message_GKV
            ),
            dataPoolRes = dataPoolRes,
            positiveAction =
            DeleteDataPoolDialogAction(this, dataPool),
            negativeAction =
            EmptyContextAction
        )
    )

    /**
     * Used by delete(item) to turn each deleted timeline item into a Maybe through
     * MapServerErrorToMaybe.
     */
    private fun mapServerErrorToMaybeError(): (TimelineItem) -> Maybe<TimelineItem> = MapServerErrorToMaybe

    /**
     * Opens the plan selection sheet.
     */
    fun onHintButtonClicked() {
        openMedicationPlanSelection()
    }

    /**
     * Throws IllegalStateException when no plan has loaded, so callers must only offer this once
     * compositionId is set.
     */
    fun onDisplayProtocolClicked() = view?.displayProtocol(compositionId?.toString() ?: throw IllegalStateException("No Composition ID"))

    /**
     * Confirming here has the same effect as the delete dialog's confirm action.
     */
    fun onDeactivateConsentDialogShow() {
        view?.showDialog(
            EgaDialog.Message(
                titleRes = EgaUiR.string.ega_revoke_medication_plan_service_dialog_title,
                messageRes = EgaUiR.string.ega_revoke_medication_plan_service_dialog_text,
                positiveButtonText = EgaUiR.string.ega_service_deactivate_alert_confirm_label,
                negativeButtonText = EgaUiR.string.ega_cancel,
                positiveAction = { deleteAndRevokeConsentForMedicationPlan(true) }
            )
        )
    }

    /**
     * Revokes consent before deleting the plan, and the delete does not start if the revoke fails.
     * On error, loading is switched off explicitly.
     */
    private fun deleteAndRevokeConsentForMedicationPlan(deleteTrackingInfo: Boolean) {
        // The subscription is added to pendingRequests, so a later loadMedications can dispose it.
        pendingRequests.add(
            consentInteractor.revokeConsent(consentType)
                .andThen(deleteMedicationPlanUseCase.execute(loadingStateSubject))
                .applySchedulers(scheduler)
                .wrapWithDelayedLoading(loadingSubject = loadingStateSubject, scheduler = scheduler, thresholdLoadingMs = 500)
                .subscribeBy(
                    onError = {
                        logAndShowError(it)
                        loadingStateSubject.onNext(false)
                    },
                    onComplete = {
                        pendingRequests.forEach { it.dispose() }
                        pendingRequests.clear()
                        view?.hidePopupMenu()
                        view?.displayMedicationPlanScan()
                        view?.showMedicationList(false)
                        view?.setActiveMedicationList(listOf())

                        cancelMedicationReminderNotifications()

                        if (deleteTrackingInfo) {
                            // Tracking data is removed after the view has been reset. It uses
                            // compositionId, which is not cleared by the revoke.
                            deleteCompositionTrackingInformation()
                        }
                    }
                )
                .also { addDisposable(it) }
        )
    }

    /**
     * Shows the plan selection bottom sheet through the view.
     */
    private fun openMedicationPlanSelection() {
        view?.onHintButtonClicked(MedicationPlanLoadBottomSheet())
    }

    /**
     * With consent granted, the scan sheet opens. Any other status opens the consent sheet first.
     */
    fun checkConsent() {
        consentInteractor.getConsent(consentType)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = ::logAndShowError,
                onSuccess = { consent ->
                    if (consent == ConsentStatus.GRANTED) {
                        view?.onHintButtonClicked(MedicationPlanScanBottomSheet())
                    } else {
                        view?.onHintButtonClicked(MedicationPlanConsentBottomSheet())
                    }
                }
            ).disposeOnUnbind()
    }

    /**
     * Nothing happens until a plan has set compositionId.
     */
    fun onShareMedPlan() {
        compositionId?.let { view?.showShareMedPlanView(it) }
    }

    companion object {
        /**
         * Base of the reference stored in a new tracking record. The composition identifier is
         * appended to it.
         */
        private const val compositionBaseUrl = "https://medication-backend.dev.example/api/medications/plans/compositions/"
        private const val deleteProtocolConfirmDialog = "DeleteProtocolConfirmDialog"
        /**
         * Consent type used both when reading consent and when revoking it.
         */
        private val consentType = ConsentType.MEDICATION_PLAN
    }
}
