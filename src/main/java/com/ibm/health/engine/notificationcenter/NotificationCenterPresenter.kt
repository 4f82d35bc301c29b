/*
 * Drives the notification center screen. Binding loads entries on the io scheduler and shows them
 * on main, while mark-as-read requests go into a subject and are flushed in time-based batches.
 * Both subscriptions share one CompositeDisposable, so unbind stops them both, and a later bind
 * restarts both.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Presenter to manage Notification Center [NotificationCenterView]
 */
class NotificationCenterPresenter(
    private val notificationCenterGetEntriesUseCase: NotificationCenterGetEntriesUseCase,
    private val notificationCenterMarkAsReadUseCase: NotificationCenterMarkAsReadUseCase,
    private val schedulers: SchedulerProvider,
    private val bufferTime: Long = 2
) {

    private var view: NotificationCenterView? = null
    private val disposables = CompositeDisposable()

    /**
     * Entries sent before bind or after unbind have no subscriber and are dropped.
     */
    private val markAsReadSubject: PublishSubject<NotificationCenterEntry> = PublishSubject.create()

    fun bind(v: NotificationCenterView) {
        this.view = v

        startMarkAsReadBuffer()
        refreshEntries()
    }

    private fun refreshEntries() {
        notificationCenterGetEntriesUseCase.execute()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(onError = { throwable ->
                Timber.e(throwable)
            }, onSuccess = { entries ->
                view?.showEntries(entries)
            })
            .addTo(disposables)
    }

    private fun startMarkAsReadBuffer() {
        // With the default bufferTime of 2, the entries marked within each two-second window go to
        // the use case as one list, and empty windows are skipped.
        markAsReadSubject
            .buffer(bufferTime, TimeUnit.SECONDS, schedulers.compute)
            .filter { it.isNotEmpty() }
            .flatMapCompletable { entries -> notificationCenterMarkAsReadUseCase.execute(entries) }
            .subscribeOn(schedulers.compute)
            .subscribeBy(onError = { throwable -> Timber.e(throwable) })
            .addTo(disposables)
    }

    fun onClick(entry: NotificationCenterEntry) {
        entry.navigateToTabName?.let { view?.navigateToTab(it) }
    }

    fun onMarkAsRead(entry: NotificationCenterEntry) {
        markAsReadSubject.onNext(entry)
    }

    fun unbind() {
        // Uses clear rather than dispose, so a later bind can still add new subscriptions.
        disposables.clear()
        view = null
    }
}
