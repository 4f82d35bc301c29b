/*
 * Drives a bottom-sheet screen for entering a medical case's title and note, keeping the draft in
 * an EntityStore. After binding, it starts relaying fab loading values to the view and then loads
 * the draft, either through the use case for an existing entry id or from an empty default. Each
 * title or note edit is written back into the store. onNext reads the stored draft, saves it
 * through the use case and closes the sheet with a refresh request. Dismissing the sheet removes
 * the draft, and all subscriptions are disposed on unbind.
 */
package com.ibm.health.ega.ui.medicalcase.entryflow

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.MedicalCaseMapper
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import com.ibm.health.ui.bottomsheet.BottomSheet.BottomBarState
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

class MedicalCaseSummaryPresenter(
    private val medicalCaseUseCase: MedicalCaseUseCase,
    private val store: EntityStore<MedicalCaseEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<MedicalCaseSummaryView>() {

    /**
     * Starts at false so the view first sees the fab as not loading; onNext hands it to
     * wrapWithDelayedLoading, and handleLoading forwards each value to toggleFabLoading.
     */
    private val fabLoadingSubject = BehaviorSubject.createDefault(false)

    override fun afterBind(view: MedicalCaseSummaryView) {
        handleLoading()
        loadMedicalCase(view.entryId)
    }

    fun handleLoading() {
        fabLoadingSubject
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { view?.toggleFabLoading(it) }
            )
            .disposeOnUnbind()
    }

    private fun loadMedicalCase(entryId: String?) {
        getMedicalCaseSingle(entryId)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = {
                    populateUI(it)
                    checkIfMandatoryFieldsAreSet(it.name)
                    // an identifier of "NONE" marks an entry that has not been saved yet
                    view?.setHeader(it.identifier == "NONE")
                }
            )
            .disposeOnUnbind()
    }

    private fun getMedicalCaseSingle(entryId: String?): Single<MedicalCaseEntity> {
        if (entryId != null) {
            // For an existing entry the fetched case is mapped to an entity and passed to the
            // store; if that store call returns null, the empty default is used instead, as when
            // no id is given.
            return store.loadOrInitialize(medicalCaseUseCase.get(entryId).toSingle().map { MedicalCaseMapper.medicalCaseToEntity(it) })
                ?: store.loadOrInitializeDefault(MedicalCaseEntity.EMPTY_MEDICAL_CASE)
        } else {
            return store.loadOrInitializeDefault(MedicalCaseEntity.EMPTY_MEDICAL_CASE)
        }
    }

    private fun populateUI(entity: MedicalCaseEntity) {
        entity.name?.let { view?.title = it }
        entity.note?.let { view?.note = it }
    }

    fun onTitleChanged() {
        updateStore { it.copy(name = view?.title) }
        val title = view?.title
        // A blank title (null, empty or whitespace such as "  ") offers Cancel, and any other text
        // offers Ok, matching checkIfMandatoryFieldsAreSet.
        if (title.isNullOrBlank()) {
            view?.setBottomBarState(BottomBarState.Cancel)
        } else {
            view?.setBottomBarState(BottomBarState.Ok)
        }
    }

    fun shouldShowConfirmationAlert(): Boolean {
        val title = view?.title
        // Unlike the blank checks elsewhere, this uses isNullOrEmpty, so a whitespace-only title
        // or note still asks for confirmation.
        return !title.isNullOrEmpty() || view?.note.isNullOrEmpty().not()
    }

    fun onNoteChanged() {
        updateStore { it.copy(note = view?.note) }
    }

    private fun updateStore(modifier: (MedicalCaseEntity) -> MedicalCaseEntity) {
        store.update(modifier).applySchedulers(scheduler).subscribeBy(
            onError = { Timber.e(it) }
        ).disposeOnUnbind()
    }

    fun onNext() {
        store.load()
            .flatMapSingle {
                medicalCaseUseCase.saveOrUpdate(it)
            }
            .wrapWithDelayedLoading(fabLoadingSubject, scheduler)
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { logAndShowError(it) },
                onSuccess = { view?.dismissBottomSheet(refreshRequested = true) }
            )
            .disposeOnUnbind()
    }

    private fun checkIfMandatoryFieldsAreSet(title: String?) {
        if (title.isNullOrBlank()) view?.setBottomBarState(BottomBarState.Cancel)
        else view?.setBottomBarState(BottomBarState.Ok)
    }

    fun onBottomSheetDismissed() {
        clearStore()
    }

    /**
     * Runs on every dismissal, whether or not onNext saved the draft.
     */
    private fun clearStore() {
        store.remove()
            .applySchedulers(scheduler)
            .subscribeBy(
                onError = { Timber.e(it) }
            ).disposeOnUnbind()
    }
}
