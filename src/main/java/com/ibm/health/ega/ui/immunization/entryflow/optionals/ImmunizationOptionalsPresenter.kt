/*
 * Drives the optional-details step of an immunization entry flow. On bind it first prepares the
 * shared entity store, either from the backend entry named by the view's entry id or from what is
 * already stored. It then combines the stored entity with the reason-code list and pushes both
 * into the view. User edits go straight into the store through saveToStore, and onNext hands the
 * stored state to the save use case. Two BehaviorSubjects carry the page and button loading flags
 * to the view, and dismissing the bottom sheet removes the stored entity.
 */
package com.ibm.health.ega.ui.immunization.entryflow.optionals

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.immunization.EgaImmunizationInteractor
import com.ibm.ega.immunization.models.immunization.Immunization
import com.ibm.ega.immunization.models.immunization.ImmunizationReasonCode
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationDataEntity
import com.ibm.health.ega.ui.immunization.entryflow.ImmunizationMapper
import com.ibm.health.ui.util.toStandardDateString
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import org.threeten.bp.LocalDateTime
import timber.log.Timber

class ImmunizationOptionalsPresenter(
    private val egaImmunizationInteractor: EgaImmunizationInteractor,
    private val egaReasonCodeInteractor: Listable<ReasonCodePlain, EgaError>,
    private val store: EntityStore<ImmunizationDataEntity>,
    private val saveOrUpdateImmunizationUseCase: SaveOrUpdateImmunizationUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<ImmunizationOptionalsView>() {

    /**
     * Both flags start as false, so a new subscriber immediately sees a not-loading state;
     * loadingSubject feeds the page spinner and fabLoadingSubject the floating button.
     */
    private val loadingSubject = BehaviorSubject.createDefault(false)
    private val fabLoadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: ImmunizationOptionalsView) {
        // Connects loadingSubject to the view before the load below starts emitting flags.
        handleLoading()
        // Falls back to the stored entry when there is no entry id or the subscription was not added
        view.entryId?.let { id ->
            addDisposable(
                store.loadOrInitialize(
                    egaImmunizationInteractor
                        .get(id)
                        .toSingle()
                        .map { ImmunizationMapper.immunizationToEntity(it) }
                )
                    .flatMap {
                        // The entity emitted by loadOrInitialize is discarded and the screen data
                        // is read from the store again together with the reason codes, so the view
                        // shows what the store holds after that step; on any failure the sheet is
                        // closed with false.
                        fetchImmunizationAndCodes()
                    }.wrapWithDelayedLoading(loadingSubject, scheduler)
                    .observeOn(scheduler.main)
                    .subscribeOn(scheduler.io)
                    .subscribeBy(
                        onError = {
                            Timber.e(it)
                            view.showTechnicalErrorDialog(it)
                            view.dismissBottomSheet(false)
                        },
                        onSuccess = this::populateUI
                    )
            )
        } ?: getImmunization()

        // Uses the non-null view passed to afterBind, so button loading flags reach this view
        // instance until the subscription is disposed.
        addDisposable(
            fabLoadingSubject.observeOn(scheduler.main)
                .subscribeBy(onNext = { view.toggleFabLoading(it) }, onError = { Timber.e(it) })
        )
    }

    /**
     * Reads only what is already in the store, on the compute scheduler; unlike the entry-id path
     * it shows no loading indicator and leaves the sheet open on error.
     */
    private fun getImmunization(): Disposable? {
        return addDisposable(
            fetchImmunizationAndCodes().observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view?.showTechnicalErrorDialog(it)
                    },
                    onSuccess = this::populateUI
                )
        )
    }

    /**
     * An immunization whose localIdentifier is blank counts as not yet saved, which puts the view
     * in create mode.
     */
    private fun populateUI(it: ImmunizationAndCodes) {
        val immunization = it.immunization
        view?.header = immunization.vaccineCode.text
        view?.immunizationDate = immunization.date?.toStandardDateString() ?: ""
        setBottomSheetButtonState(immunization.isComplete)
        immunization.practitioner?.let { practitioner -> view?.doctor = practitioner.name?.text ?: "" }
        immunization.lotNumber?.let { lotNumber -> view?.charge = lotNumber }
        view?.isInCreateMode = immunization.localIdentifier.isBlank()

        val codes = it.reasonCodes
        view?.immunizationOptionalsItems = codes.map { ImmunizationOptionalsFragment.ImmunizationOptionalsItem(it.text) }
        // Preselection matches by text, not by position: with codes A, B, C and a stored reason
        // code whose text is B, index 1 is selected; an empty reason code selects nothing, and a
        // text missing from the list gives -1.
        view?.selectedImmunizationType = if (immunization.reasonCode != ImmunizationReasonCode.empty)
                codes.indexOfFirst { it.text == immunization.reasonCode.text } else null
        immunization.note?.let { view?.vaccine = it }
    }

    /**
     * Lists the reason codes and converts each to an ImmunizationReasonCode, then reads the store
     * entity, using a fresh ImmunizationDataEntity as default, and maps it back to an
     * Immunization; an error in either step fails the Single.
     */
    private fun fetchImmunizationAndCodes(): Single<ImmunizationAndCodes> = egaReasonCodeInteractor.list()
        .map { it.sequence().map { it.toImmunizationReasonCode() } }
        .flatMap { codes ->
            store.loadOrInitializeDefault(ImmunizationDataEntity())
                .map { ImmunizationAndCodes(ImmunizationMapper.entityToImmunization(it), codes) }
        }

    data class ImmunizationAndCodes(
        val immunization: Immunization,
        val reasonCodes: List<ImmunizationReasonCode>
    )

    /**
     * Navigation happens at once and does not wait for the save to finish.
     */
    fun onNext() {
        saveOrUpdate()
        view?.navigateToImmunizationTab()
    }

    private fun saveOrUpdate() {
        // Held in backgroundDisposables instead of the set used by addDisposable, with a zero
        // loading threshold for the button. On success, an entry dated after now makes the view
        // page forward before the sheet closes with true.
        backgroundDisposables.add(
            saveOrUpdateImmunizationUseCase.saveOrUpdate()
                .wrapWithDelayedLoading(fabLoadingSubject, scheduler, thresholdLoadingMs = 0L)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io)
                .subscribeBy(onError = {
                    Timber.e(it)
                    view?.showTechnicalErrorDialog(it)
                }, onSuccess = {
                    if (it.dateTime?.isAfter(LocalDateTime.now()) == true) view?.paginateForward()
                    view?.dismissBottomSheet(true)
                })
        )
    }

    fun onEditDate() {
        view?.navigateToDatePicker()
    }

    /**
     * Fetches the code list again rather than reusing the displayed one, so position is taken as
     * an index into that fresh list; a null position stores the empty reason code instead.
     */
    fun saveReasonCode(position: Int?) {
        addDisposable(
            egaReasonCodeInteractor.list()
                .map { it.sequence().map { it.toImmunizationReasonCode() } }
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onSuccess = { codes ->
                    position?.let { selectedPosition ->
                        saveToStore { it.copy(reasonCode = codes[selectedPosition]) }
                    } ?: saveToStore { it.copy(reasonCode = ImmunizationReasonCode.empty) }
                }, onError = { Timber.e(it) })
        )
    }

    /**
     * Applies modifier to the stored entity through store.update; errors are only logged, so the
     * view is not told when an edit fails to persist.
     */
    fun saveToStore(modifier: (ImmunizationDataEntity) -> ImmunizationDataEntity) {
        addDisposable(
            store.update(modifier)
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.io).subscribeBy(
                    onError = { Timber.e(it) }
                )
        )
    }

    fun onImmunizationHeaderPressed() {
        view?.navigateToVaccineFragment()
    }

    /**
     * Complete entries get the OK state on the floating button, all others the cancel state.
     */
    private fun setBottomSheetButtonState(isComplete: Boolean) {
        if (isComplete) {
            view?.setFabOk()
        } else {
            view?.setFabCancel()
        }
    }

    private fun clearStore() {
        addDisposable(
            store.remove().subscribeOn(scheduler.io).observeOn(scheduler.main)
                .subscribeBy(onError = { Timber.e(it) })
        )
    }

    /**
     * Removes the stored entity whenever the sheet is dismissed, regardless of whether the entry
     * was saved.
     */
    fun onBottomSheetDismissed() {
        clearStore()
    }

    /**
     * Forwards each loading flag to the view on the main thread; while no view is bound the flag
     * is simply dropped.
     */
    private fun handleLoading() {
        addDisposable(
            loadingSubject.observeOn(scheduler.main).subscribeBy(onNext = { view?.toggleLoading(it) })
        )
    }
}
