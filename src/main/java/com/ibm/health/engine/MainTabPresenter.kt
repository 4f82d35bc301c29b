package com.ibm.health.engine

import com.ibm.health.engine.notificationcenter.NotificationCenterHasUnreadEntriesUseCase
import com.ibm.health.engine.util.SchedulerProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Presenter of the main tab screen: shows the notification badge while unread entries exist and
 * opens the service entry sheet.
 */
class MainTabPresenter(
    private val hasUnreadEntriesUseCase: NotificationCenterHasUnreadEntriesUseCase,
    private val schedulers: SchedulerProvider
) {

    private var view: MainTabView? = null
    private val disposables = CompositeDisposable()

    fun bind(view: MainTabView) {
        this.view = view

        // Checked on every bind, so the badge is up to date when returning from the
        // notification center.
        hasUnreadEntriesUseCase.execute()
            .subscribeOn(schedulers.io)
            .observeOn(schedulers.main)
            .subscribeBy(
                onError = { Timber.e(it) },
                onSuccess = { hasUnread -> this.view?.showNotificationBadge(hasUnread) }
            )
            .addTo(disposables)
    }

    fun unbind() {
        disposables.clear()
        view = null
    }

    fun onCreateServiceClicked() {
        view?.showServiceEntrySheet()
    }
}
