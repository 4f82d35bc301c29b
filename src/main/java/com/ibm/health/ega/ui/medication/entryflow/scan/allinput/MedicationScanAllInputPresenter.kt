/*
 * Backs the final input screen of the medication scan flow by keeping a draft MedicationEntity in
 * an EntityStore and pushing the user's edits into it. Each change handler copies the stored
 * entity with one field replaced, and onViewCreated reads it back to fill the view. onNext picks a
 * create or update path from the entity's MedicationState. Both paths upload the mapped
 * MedicationItem, save the matching timeline item, then close the sheet, remove the draft and go
 * to the medication tab. All store and network work runs on the io scheduler, view callbacks run
 * on main, and every subscription is registered through addDisposable.
 */
package com.ibm.health.ega.ui.medication.entryflow.scan.allinput

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.PaginatingFilter
import com.ibm.ega.android.common.PaginatingInteractor
import com.ibm.ega.android.common.model.PaginationToken
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.android.timeline.models.item.TimelineItem
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.common.util.toTimelineItem
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.MedicationState
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class MedicationScanAllInputPresenter(private val store: EntityStore<MedicationEntity>,
                                      private val mapper: EgaMedicationMapper,
                                      private val interactor: Interactor<String, MedicationItem, EgaError>,
                                      private val egaPaginatingTimelineInteractor: PaginatingInteractor<String, EgaError, TimelineItem, PaginationToken, PaginatingFilter<TimelineItem>>,
                                      private val scheduler: SchedulerProvider) : BasePresenter<MedicationScanAllInputView>() {

    override fun afterBind(view: MedicationScanAllInputView) {}

    /**
     * Fills the view from the stored draft; a load error is only logged, so the fields stay as
     * they were.
     */
    fun onViewCreated() {
        addDisposable(
                store.load()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                },
                                onSuccess = {
                                    view?.setMedication(it)
                                }
                        ))
    }

    /**
     * Each call starts its own store update that copies the entity with the new prescriber;
     * calling with no argument stores null and clears the field.
     */
    fun onPrescriberChanged(text: String? = null) {
        addDisposable(
                store.update { medication -> medication.copy(prescriber = text) }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * Works like onPrescriberChanged but replaces only pharmacy.
     */
    fun onPharmacyChanged(text: String? = null) {
        addDisposable(
                store.update { medication -> medication.copy(pharmacy = text) }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * Works like onPrescriberChanged but replaces only note.
     */
    fun onNoteChanged(text: String? = null) {
        addDisposable(
                store.update { medication -> medication.copy(note = text) }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * The value is stored as a Double count of packages, so 3 becomes 3.0, and null clears the
     * quantity.
     */
    fun onPackagesChanged(position: Int?) {
        addDisposable(
                store.update { medication -> medication.copy(quantityOfPackages = position?.toDouble()) }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * Reads the draft only to choose the path: CREATE leads to createMedication, and every other
     * state leads to updateMedication.
     */
    fun onNext() {
        addDisposable(
                store.load()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                },
                                onSuccess = {
                                    if (it.medicationState == MedicationState.CREATE) {
                                        createMedication()
                                    } else {
                                        updateMedication()
                                    }
                                }
                        )
        )
    }

    /**
     * Closing the sheet discards the whole draft, so reopening the flow starts with no stored
     * entity.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
                store.remove()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * Create path: snapshot the view into the store, get a new item from the interactor, merge the
     * draft into it, save it, upload it, then record it in the timeline. Each step starts only
     * after the previous one succeeds, so an error at any step skips the rest and reaches onError.
     */
    private fun createMedication() {
        addDisposable(
                updateStore()
                        .flatMap { medication ->
                            interactor.create()
                                    .flatMap {
                                        // The mapper merges the draft entity onto the freshly
                                        // created item, so the saved item carries both the new
                                        // item's data and the user's input.
                                        interactor.save(mapper.entityToMedicationItem(medication, it))
                                    }
                        }
                        .flatMap { medication ->
                            interactor.upload(medication)
                                    .flatMap { uploadedMedication ->
                                        egaPaginatingTimelineInteractor.save(uploadedMedication.toTimelineItem())
                                                .map { uploadedMedication }
                                    }
                        }
                        .flatMap {
                            // An upload can succeed as a call but come back with an error server
                            // flag; this step turns that flag into a failure so the sheet stays
                            // open and the error dialog is shown.
                            if (it.serverFlag.isError()) {
                                Single.error(it.serverFlag.error()?.reason)
                            } else {
                                Single.just(it)
                            }
                        }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .doOnSubscribe {
                            // Runs once on subscription, before any io work, so loading shows
                            // immediately.
                            view?.showLoading()
                        }
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)

                                    view?.hideLoading()
                                    view?.showTechnicalErrorDialog(it)
                                },
                                onSuccess = {
                                    view?.hideLoading()
                                    view?.dismissBottomSheet()

                                    clearStore()
                                    view?.navigateToMedicationTab()
                                }
                        )
        )
    }

    /**
     * Update path: unlike createMedication it does not read the view again but uses the values
     * already written by the change handlers, and it has no server flag check. medicationId must
     * be set; if it is null, the !! throws inside flatMap and the chain ends in onError.
     */
    private fun updateMedication() {
        addDisposable(
                store.load()
                        .toSingle()
                        .flatMap { medicationEntity ->
                            interactor.get(medicationEntity.medicationId!!)
                                    .flatMapSingle { medication ->
                                        interactor.upload(
                                                mapper.entityToMedicationItem(medicationEntity, medication)
                                        )
                                                .flatMap { uploadedMedication ->
                                                    egaPaginatingTimelineInteractor.save(uploadedMedication.toTimelineItem())
                                                            .map { uploadedMedication }

                                                }

                                    }
                        }
                        .observeOn(scheduler.main)
                        .subscribeOn(scheduler.io)
                        .doOnSubscribe {
                            // Shows loading as soon as the chain is subscribed, in the same way as
                            // the create path.
                            view?.showLoading()
                        }
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)

                                    view?.hideLoading()
                                    view?.showTechnicalErrorDialog(it)
                                },
                                onSuccess = {
                                    view?.hideLoading()
                                    view?.dismissBottomSheet(true)

                                    clearStore()
                                    view?.navigateToMedicationTab()
                                }
                        )
        )
    }

    /**
     * Resets only the four user-entered fields and leaves the rest of the draft as it was.
     */
    fun clearInputFields() {
        addDisposable(
                store.update { entity ->
                    entity.copy(
                            quantityOfPackages = null,
                            prescriber = null,
                            pharmacy = null,
                            note = null
                    )
                }
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }

    /**
     * Copies the view's current field values into the stored entity and emits the result. If the
     * view is unbound, all four fields become null.
     */
    private fun updateStore(): Single<MedicationEntity> =
            store.update { medication ->
                medication.copy(quantityOfPackages = view?.quantityOfPackages,
                        prescriber = view?.prescriber,
                        pharmacy = view?.pharmacy,
                        note = view?.note)
            }

    /**
     * Removes the draft after a successful save in a separate subscription, so navigation does not
     * wait for it and a removal error is only logged.
     */
    private fun clearStore() {
        addDisposable(
                store.remove()
                        .subscribeOn(scheduler.io)
                        .observeOn(scheduler.main)
                        .subscribeBy(
                                onError = {
                                    Timber.e(it)
                                }
                        )
        )
    }
}
