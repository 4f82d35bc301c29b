/*
 * Drives the timeline screen by turning use-case streams into calls on TimelineView. Binding
 * starts three subscriptions: the timeline list, which is paired with a DiffUtil result for each
 * new list; the loading flag; and the request to close an item's swipe menu. User actions open
 * detail screens or edit sheets. Deleting an item removes just that item, except for
 * insurance-authored items, where the whole data pool is removed after a chain of dialogs.
 * Sick-leave suggestions are either accepted, which writes an appointment draft into the shared
 * EntityStore, or declined, which records the onset date and reloads the timeline.
 */
package com.ibm.health.ega.ui.timeline

import androidx.annotation.VisibleForTesting
import androidx.recyclerview.widget.DiffUtil
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.rx.Transformers
import com.ibm.ega.android.communication.converter.ContainedToResourcePractitionerConverter
import com.ibm.ega.android.communication.models.ServerFlag
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.DataPool
import com.ibm.ega.android.communication.models.items.Participant
import com.ibm.ega.android.communication.models.items.ParticipantStatus
import com.ibm.ega.android.communication.models.items.condition.ConditionSickLeave
import com.ibm.ega.android.communication.models.meta.Author
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.ega.appointment.models.item.Specialty
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.appointment.createSuggestion.CreateSuggestionBottomSheet
import com.ibm.health.ega.ui.appointment.createSuggestion.SuggestionStartView
import com.ibm.health.ega.ui.appointment.edit.AppointmentEditBottomSheet
import com.ibm.health.ega.ui.appointment.entryflow.AppointmentState
import com.ibm.health.ega.ui.checkup.edit.CheckupEditBottomSheet
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.InsuranceChecker
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.datarequest.insurance.DataPoolSelectionBottomSheet
import com.ibm.health.ega.ui.datarequest.util.resourceId
import com.ibm.health.ega.ui.document.edit.DocumentEditBottomSheet
import com.ibm.health.ega.ui.immunization.edit.ImmunizationEditBottomSheet
import com.ibm.health.ega.ui.medication.edit.MedicationEditBottomSheet
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter
import com.ibm.health.ega.ui.timeline.model.TimelinePresentation
import com.ibm.health.ega.ui.timeline.usecases.DeleteDataPoolUseCase
import com.ibm.health.ega.ui.timeline.usecases.ListTimelineItemsUseCase
import com.ibm.health.ui.dialog.EgaDialog
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

/**
 * getInsuranceAlternative comes from the InsuranceChecker delegate, and the data-pool dialog uses
 * it to choose between the PKV and GKV message texts.
 */
internal class TimelinePresenter constructor(
    private val filter: TimelineFilter,
    private val listTimelineItemsUseCase: ListTimelineItemsUseCase,
    private val deleteTimelineItemUseCase: EgaDeleteTimelineItemUseCase,
    private val deleteDataPoolUseCase: DeleteDataPoolUseCase,
    internal val store: EntityStore<AppointmentEntity>,
    private val suggestionInteractor: EgaSuggestionInteractor,
    private val practitionerConverter: ContainedToResourcePractitionerConverter,
    private val scheduler: SchedulerProvider,
    insuranceCheckerDelegation: InsuranceChecker
) : BasePresenter<TimelineView>(), InsuranceChecker by insuranceCheckerDelegation {

    /**
     * A PublishSubject only reaches current subscribers, so loading flags sent before
     * displayLoading subscribes are lost. Each delete sends true when it starts and false when it
     * ends.
     */
    private val loadingStateSubject = PublishSubject.create<Boolean>()
    /**
     * onItemMenuOpened feeds this subject. Because of distinctUntilChanged, opening an item that
     * equals the previously emitted one sends nothing new.
     */
    private val closeItemMenuSubject = PublishSubject.create<TimelinePresentation>()

    /**
     * Holds the live timeline subscription, so that refreshTimeline can dispose it before
     * connecting again. Each entry is also registered with addDisposable, so it is disposed on
     * unbind as well.
     */
    private val pendingRequests = mutableListOf<Disposable>()

    /**
     * Seed for scan. scan emits the seed first, so the view first receives an empty list with a
     * null diff, and the first real list is diffed against that empty list.
     */
    private val initialValue = Pair<List<TimelinePresentation>, DiffUtil.DiffResult?>(emptyList(), null)

    /**
     * Calling displayItemMenuAsClosable on every bind adds one more close-menu subscription each
     * time.
     */
    override fun afterBind(view: TimelineView) {
        refreshTimeline()
        displayLoading()
        displayItemMenuAsClosable()
    }

    fun refreshTimeline() {

        // Dispose the running timeline subscription before connecting a new one
        pendingRequests.forEach { it.dispose() }
        pendingRequests.clear()

        // needsRefresh = true asks the use case for fresh data on every call, including the first
        // call from afterBind.
        val requestDisposable = listTimelineItemsUseCase
            .connectList(filter, needsRefresh = true)
            .scan(initialValue, { old, new ->
                val diff = DiffUtil.calculateDiff(TimelineFragment.DiffUtilCallback(old.first, new))
                // The new list becomes the old side of the next comparison, so the diffs chain one
                // after another.
                Pair(new, diff)
            })
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {

                Timber.e(it)

                view?.displayTimeline(listOfNotNull(
                    TimelinePresentation.getCategoryHeader(filter),
                    TimelinePresentation.error()
                ))

            }, onNext = { displayTimeline ->

                view?.displayTimeline(displayTimeline.first, displayTimeline.second)
            })

        // After an error the stream has ended, and the view keeps showing the category header
        // (dropped by listOfNotNull if it is null) plus the error row until refreshTimeline is
        // called again.
        pendingRequests.add(addDisposable(requestDisposable))
    }

    private fun displayItemMenuAsClosable() {
        closeItemMenuSubject
            .distinctUntilChanged()
            .compose(Transformers.stopGap())
            .subscribeOn(scheduler.compute)
            .observeOn(scheduler.main)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onNext = {

                view?.displayTimelineItem(it, TimelinePayloadType.CloseSwipeMenu)

            }).let { addDisposable(it) }

    }

    /**
     * Each call starts its own request, which is not cancelled when the next page request begins.
     * Results are delivered through view.paginationResult.
     */
    fun paginateForward() {
        paginate(true)
    }

    fun paginateBackward() {
        paginate(false)
    }

    private fun paginate(forward: Boolean) {

        listTimelineItemsUseCase
            .paginate(filter, forward)
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onSuccess = {
                view?.paginationResult(it)
            }).disposeOnUnbind()
    }

    /**
     * Forwards each loading flag to view.toggleLoading on the main thread until unbind.
     */
    private fun displayLoading() {
        loadingStateSubject
            .applySchedulers(scheduler)
            .subscribeBy(onError = {
                Timber.e(it)
            }, onNext = {
                view?.toggleLoading(it)
            })
            .disposeOnUnbind()

    }

    /**
     * Items without an id are ignored. A StageViewPresentation passes its progress rather than the
     * id. Headers and other rows that cannot be opened fall into the else branch and do nothing.
     */
    fun onItemClicked(item: TimelinePresentation) {

        val itemId = item.id ?: return

        when (item) {
            is TimelinePresentation.AppointmentPresentation -> view?.openAppointmentDetail(itemId)
            is TimelinePresentation.DocumentPresentation -> view?.openDocumentDetail(itemId)
            is TimelinePresentation.ImmunizationPresentation, is TimelinePresentation.ImportedImmunizationPresentation -> view?.openImmunizationDetail(
                itemId
            )
            is TimelinePresentation.MedicationPresentation -> view?.openMedicationDetail(itemId)
            is TimelinePresentation.ImportedMedicationPresentation -> view?.openImportedMedicationDetail(
                itemId
            )
            is TimelinePresentation.HospitalEncounterPresentation -> view?.openHospitalDetail(itemId)
            is TimelinePresentation.EncounterPresentation -> view?.openEncounterAmulantDetail(
                itemId
            )
            is TimelinePresentation.ConditionStartDate, is TimelinePresentation.ConditionEndDate -> view?.openSickLeaveDetail(
                itemId
            )
            is TimelinePresentation.PreventionPresentation -> view?.openCheckupDetail(itemId)
            is TimelinePresentation.DentalEncounterPresentation -> view?.openEncounterDentalDetail(
                itemId
            )
            is TimelinePresentation.KvConnectWrapperPresentation -> view?.openKvConnectWrapperDetail(
                itemId
            )
            is TimelinePresentation.StageViewPresentation -> view?.openQuestionnaire(item.progress)
            else -> Unit
        }
    }

    /**
     * Branches on who authored the item. For insurance-authored items the whole data pool is
     * deleted, through presentDeleteDataPoolDialog. Any other item is deleted on its own after a
     * confirmation dialog. A presentation with no timelineItem only shows an error dialog.
     */
    fun onDeleteItemClicked(presentation: TimelinePresentation) {
        val timelineItem = presentation.timelineItem

        if (timelineItem != null) {
            if (timelineItem.author is Author.Insurance) {
                presentDeleteDataPoolDialog(presentation)
            } else {
                view?.showDialog(EgaDialog.Delete(positiveAction = {
                    delete(presentation)
                }))
            }
        } else {
            view?.showDialog(EgaDialog.Error())
        }
    }

    fun onAcceptSuggestion(presentation: TimelinePresentation) {

        // With no sick leave, or with a sick leave whose practitioner has a qualification, the
        // sheet opens on the date view.
        var suggestionDisplayMode = SuggestionStartView.DATE_VIEW
        val sickLeave = presentation.sickLeave

        sickLeave?.let {
            val qualification = it.practitioner?.qualification?.firstOrNull()
            // Without a qualification the speciality has to be chosen first
            if (qualification == null) {
                suggestionDisplayMode = SuggestionStartView.SPECIALITY_VIEW
            }
        }
        // The draft is created from AppointmentEntity.EMPTY if the store holds none, and is then
        // updated. The sheet opens only after the store write succeeds; on failure the error is
        // only logged.
        store.loadOrInitializeDefault(AppointmentEntity.EMPTY)
            .flatMap { _ ->
                store.update {
                    // The speciality list always has exactly one element, which is Specialty.empty
                    // when the first qualification has no code. dateFromSickLeave is null when
                    // there is no onset start.
                    it.copy(speciality = listOf(convertQualificationInSpeciality(presentation.sickLeave?.practitioner?.qualification?.firstOrNull()?.code)),
                            participant = convertParticipant(presentation.sickLeave),
                        appointmentState = AppointmentState.CREATE,
                        dateFromSickLeave = presentation.sickLeave?.onsetPeriod?.start
                    )}
                }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = { error ->
                Timber.e(error)
            }, onSuccess = {
                view?.showBottomSheet(CreateSuggestionBottomSheet.createInstance(suggestionDisplayMode))
            }).let { addDisposable(it) }

    }

    /**
     * If the sick leave or its onset start date is missing, nothing is recorded and the timeline
     * is not refreshed.
     */
    fun onDeclineSuggestion(presentation: TimelinePresentation) {
        presentation.sickLeave?.onsetPeriod?.start?.let { addSuggestion(it) }
    }

    private fun addSuggestion(date: ZonedDateTime) {
        suggestionInteractor
            .load()
            .flatMap {
                // Saves a copy of the loaded suggestion with the date added to processedStartDates
                // and every other field unchanged. The timeline is refreshed only after the save
                // succeeds.
                suggestionInteractor.save(
                    Suggestion(it.processedStartDates + date, it.localIdentifier, it.identifier, it.serverFlag, it.meta)
                )
            }
            .observeOn(scheduler.main)
            .subscribeOn(scheduler.io)
            .subscribeBy(onError = { error ->
                Timber.e(error)
            }, onSuccess = {
                refreshTimeline()
            }).let { addDisposable(it) }
    }

    /**
     * Builds the speciality from all codings, with the first coding's display as its text. For
     * example, codings [c1(display "Derm"), c2] give Specialty(coding=[c1, c2], text="Derm"). An
     * empty coding list gives coding=[] with text "". A null concept, or a null coding list, gives
     * Specialty.empty.
     */
    internal fun convertQualificationInSpeciality(codeable: CodeableConcept?): Specialty {
        val list = codeable?.coding
        val display = list?.firstOrNull()?.display ?: ""
        val specialty = list?.let {
            Specialty(
            coding = it,
            text = display
        )
    }
            return specialty ?: Specialty.empty
    }

    /**
     * The converted practitioner is passed as both of the first two constructor arguments, and the
     * status is always parsed from "needs-action". Without a sick leave or practitioner, the
     * result is an empty list.
     */
    internal fun convertParticipant(value: ConditionSickLeave?): List<Participant> {
        val participant = value?.practitioner ?: return emptyList()

        val resourcePractitioner = practitionerConverter.to(participant)
        return listOf(
            Participant(
                resourcePractitioner,
                resourcePractitioner,
                ParticipantStatus.from("needs-action"))
        )
    }
    /**
     * Reached only for insurance-authored items. Five presentation types map to a pool, and
     * ImportedImmunizationPresentation shares AmbulantClaim with EncounterPresentation. Every
     * other listed type throws IllegalStateException.
     */
    private fun presentDeleteDataPoolDialog(item: TimelinePresentation) {
        when (item) {
            is TimelinePresentation.EncounterPresentation ->  showDeleteDataPoolDialog(dataPool = DataPool.AmbulantClaim)
            is TimelinePresentation.HospitalEncounterPresentation -> showDeleteDataPoolDialog(dataPool = DataPool.HospitalClaim)
            is TimelinePresentation.DentalEncounterPresentation -> showDeleteDataPoolDialog(dataPool = DataPool.DentalClaim)
            is TimelinePresentation.ImportedMedicationPresentation -> showDeleteDataPoolDialog(dataPool = DataPool.MedicationDispense)
            is TimelinePresentation.ImportedImmunizationPresentation -> showDeleteDataPoolDialog(dataPool = DataPool.AmbulantClaim)

            is TimelinePresentation.MedicationPresentation,
            is TimelinePresentation.DocumentPresentation,
            is TimelinePresentation.AppointmentPresentation,
            is TimelinePresentation.ImmunizationPresentation,
            is TimelinePresentation.ConditionStartDate,
            is TimelinePresentation.ConditionEndDate,
            is TimelinePresentation.PreventionPresentation,
            is TimelinePresentation.MonthYearHeader,
            is TimelinePresentation.CategoryHeaderPresentation,
            is TimelinePresentation.StageViewPresentation,
            is TimelinePresentation.EmptyPresentation,
            is TimelinePresentation.PaginationStatusPresentation,
            is TimelinePresentation.AppointmentSuggestion,
            is TimelinePresentation.ErrorPresentation,
            is TimelinePresentation.KvConnectWrapperPresentation ->
                throw IllegalStateException(
                    "${item::class.java.canonicalName} has no DataPool."
                )
        }
    }

    private fun showDeleteDataPoolDialog(dataPool: DataPool) {

        // Without a name resource for the pool, no dialog is shown at all.
        val resourceId = dataPool.resourceId() ?: return
        val messageId = getInsuranceAlternative(
            R.string.ega_datapool_delete_alert_message_PKV,
            R.string.ega_datapool_delete_alert_message_GKV
        )

        // Declining does nothing. Confirming deletes the pool at once, unless the data-pool
        // subscription feature is on; in that case a second confirmation chain is shown first.
        view?.presentDeleteDataPoolDialogFragment(
            EgaDialog.DeleteDataPool(
                messageRes = messageId,
                dataPoolRes = resourceId,
                positiveAction = {
                    if (EgaFeatureConfigProvider.checkIfDataPoolSubscriptionIsActivated()) {
                        showDeleteSubscriptionAlert(dataPool)
                    } else delete(dataPool)
                },
                negativeAction = {}
            ))
    }

    private fun showDeleteSubscriptionAlert(dataPool: DataPool) {
        // Captures the view once, so the nested dialog callbacks act on that same view even if the
        // presenter's view changes later. Nothing is shown if no view is bound.
        val view = view ?: return

        // Both buttons of the follow-up message delete the pool. The positive button also opens
        // DataPoolSelectionBottomSheet for that pool right after starting the deletion.
        view.showDialog(
            EgaDialog.Delete(
                titleRes = R.string.ega_datapool_delete_alert_confirm_title,
                positiveAction = {
                    view.showDialog(
                        EgaDialog.Message(
                            titleRes = R.string.ega_datapool_delete_subscription_alert_title,
                            messageRes = R.string.ega_datapool_delete_subscription_alert_message,
                            positiveButtonText = R.string.ega_service_deactivate_alert_confirm_label,
                            negativeButtonText = R.string.ega_ok,
                            messageParameter = view.getName(dataPool),
                            positiveAction = {
                                delete(dataPool)
                                view.showBottomSheet(
                                    DataPoolSelectionBottomSheet.createInstance(dataPool)
                                )
                            },
                            negativeAction = { delete(dataPool) }
                        )
                    )
                },
                positiveActionColor = R.color.ega_support_01
            ))
    }

    /**
     * Only five manually entered types have edit sheets. Imported items, encounters, sick-leave
     * rows and rows without an id are ignored.
     */
    fun onEditItemClicked(item: TimelinePresentation) {

        val itemId = item.id ?: return

        when (item) {
            is TimelinePresentation.ImmunizationPresentation ->
                view?.showBottomSheet(ImmunizationEditBottomSheet.createInstance(itemId))

            is TimelinePresentation.MedicationPresentation ->
                view?.showBottomSheet(MedicationEditBottomSheet.createInstance(itemId))

            is TimelinePresentation.DocumentPresentation ->
                view?.showBottomSheet(DocumentEditBottomSheet.createInstance(itemId))

            is TimelinePresentation.AppointmentPresentation ->
                view?.showBottomSheet(AppointmentEditBottomSheet.createInstance(itemId))

            is TimelinePresentation.PreventionPresentation ->
                view?.showBottomSheet(CheckupEditBottomSheet.createInstance(itemId))

            else -> Unit
        }
    }

    fun onItemMenuOpened(item: TimelinePresentation) {
        closeItemMenuSubject.onNext(item)
    }

    @VisibleForTesting
    internal fun delete(item: TimelinePresentation) {
        Single
            .just(item)
            .toObservable()
            .filter { it.timelineItem != null }
            .map { it.timelineItem!! }
            .flatMapSingle {
                // If the use case emits an item whose serverFlag is an error, the chain fails with
                // that error's reason. If it emits nothing, toSingle succeeds with the original
                // item.
                deleteTimelineItemUseCase.delete(it)
                    .flatMap(mapServerErrorToMaybeError())
                    .toSingle(it)
            }
            .doOnSubscribe { loadingStateSubject.onNext(true) }
            .doFinally { loadingStateSubject.onNext(false) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            )
            .let { addDisposable(it) }
    }

    @VisibleForTesting
    internal fun delete(dataPool: DataPool) {

        // Loading is reset only on error or success. Disposing the request mid-flight leaves the
        // last flag sent as true. Errors are logged and shown as a technical error dialog.
        Single
            .just(dataPool)
            .flatMap { deleteDataPoolUseCase.delete(it) }
            .doOnSubscribe { loadingStateSubject.onNext(true) }
            .doOnError { loadingStateSubject.onNext(false) }
            .doOnSuccess { loadingStateSubject.onNext(false) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)
            .subscribeBy(
                onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }
            )
            .let { addDisposable(it) }
    }

    /**
     * Returns a function for use in flatMap. Items whose serverFlag reports an error become a
     * failing Maybe, and all others become an empty Maybe. The cast assumes isError() is true only
     * for ServerFlag.ServerError; for any other flag it would throw ClassCastException.
     */
    private fun mapServerErrorToMaybeError(): (TimelineItem) -> Maybe<TimelineItem> {
        return { deleteItem ->
            Single.just(deleteItem)
                .filter { it.serverFlag.isError() }
                .flatMap {
                    Maybe.error<TimelineItem>((it.serverFlag as ServerFlag.ServerError).reason)
                }
        }
    }
}
