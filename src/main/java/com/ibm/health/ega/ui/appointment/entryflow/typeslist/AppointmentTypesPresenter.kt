/*
 * Drives a list of appointment types: it loads them once per bind, marks the clicked one, and
 * writes the clicked type into the stored appointment entity before moving to the summary.
 * afterBind sets up three subscriptions through addDisposable, and these share itemsSubject as the
 * source of loaded items. Clicks feed both the store update and the selection highlight, and
 * dismissing the sheet deletes the stored entity.
 */
package com.ibm.health.ega.ui.appointment.entryflow.typeslist

import arrow.core.Option
import arrow.core.getOrElse

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.appointment.models.item.AppointmentType
import com.ibm.health.ega.ui.appointment.AppointmentEntity
import com.ibm.health.ega.ui.common.persistence.EntityStore
import com.ibm.health.ega.ui.common.presenter.BasePresenter

import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

internal class AppointmentTypesPresenter(
    private val typeInteractor: Listable<AppointmentType, EgaError>,
    private val store: EntityStore<AppointmentEntity>,
    private val scheduler: SchedulerProvider
) : BasePresenter<AppointmentTypesView>() {

    /**
     * Starts with an empty list so the combined display stream can emit before loading finishes;
     * the loader then replaces it.
     */
    private val itemsSubject: BehaviorSubject<List<AppointmentTypePresentation>> =
        BehaviorSubject.createDefault(listOf())

    override fun afterBind(view: AppointmentTypesView) {
        // Each click loads the entity, copies the clicked type into it and saves it, and each
        // successful save navigates to the summary.
        addDisposable(
            view.observeItemClicks()
                .flatMap { item ->
                    store.load()
                        .toSingle()
                        .flatMap {
                            // A click with no stored entity makes toSingle fail, which shows the
                            // error dialog for that click only; later clicks are still
                            // handled.
                            store.update { entity -> entity.copy(appointmentType = item.type) }
                        }
                        .toObservable()
                        .observeOn(scheduler.main)
                        .doOnError {
                            // Errors are handled inside the per-click chain and then swallowed, so
                            // a failed click does not end the outer click subscription.
                            Timber.e(it)
                            view.showTechnicalErrorDialog(it)
                        }
                        .onErrorResumeNext(Observable.empty())
                }
                .observeOn(scheduler.main)
                .subscribeOn(scheduler.compute)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.showTechnicalErrorDialog(it)
                    },
                    onNext = {
                        view.navigateToSummary()
                    }
                )
        )

        // startWith(Option.empty()) lets combineLatest emit before any click, so the list shows as
        // soon as it loads. After that, each load or click rebuilds the list; for example,
        // clicking the item with id b among a, b and c marks only b.
        addDisposable(
            Observables.combineLatest(
                itemsSubject,
                view.observeItemClicks()
                    .map { Option.just(it) }
                    .startWith(Option.empty())
            ) { all, selected -> mergeSelectedItem(all, selected) }
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                    },
                    onNext = {
                        view.displayList(it)
                    }
                )
        )

        // The single list call runs on the io scheduler. On success each type is wrapped as
        // unselected and pushed into itemsSubject, which redraws the list through the combined
        // stream; both outcomes hide the loading state.
        addDisposable(
            typeInteractor.list()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onError = {
                        Timber.e(it)
                        view.hideLoading()
                        view.showTechnicalErrorDialog(it)
                    },
                    onSuccess = {
                        view.hideLoading()
                        itemsSubject.onNext(it.sequence().map { type -> AppointmentTypePresentation(type, false) })
                    })
        )
    }

    // Deselects an item that was selected before and selects the clicked one
    private fun mergeSelectedItem(all: List<AppointmentTypePresentation>,
                                  selected: Option<AppointmentTypePresentation>): List<AppointmentTypePresentation> {
        // Order matters here: a selected item is unset before the id match is checked, and when
        // nothing was clicked the NO_SELECTION fallback id is compared instead.
        return all.map { type ->
            when {
                type.isSelected -> type.copy(selected = false)
                selected.map { it.id }.getOrElse { NO_SELECTION } == type.id -> type.copy(selected = true)
                else -> type
            }
        }
    }

    /**
     * Deletes the stored entity when the sheet closes; failures are only logged, so the view gets
     * no error.
     */
    fun onBottomSheetDismissed() {
        addDisposable(
            store.remove()
                .subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(onError = {
                    Timber.e(it)
                })
        )
    }

    companion object {
        private const val NO_SELECTION = ""
    }
}
