/*
 * Decides what the notification service screen shows. Each time afterBind runs, it first
 * subscribes the view's loading toggle to a BehaviorSubject. It then runs a one-shot check of
 * whether any notification service is active, on the io scheduler, with delivery on main. A true
 * result opens the settings, a false one shows the no-service fragment, and an error is logged and
 * shown in a dialog. Both subscriptions go through addDisposable.
 */
package com.ibm.health.ega.ui.notification.service

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.notification.usecase.NotificationServiceActivatedUseCase
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/**
 * Presenter class for the view controlling the display of the [NotificationNoServiceFragment].
 *
 * @property notificationServiceActivatedUseCase The use case for checking if at least one notification service is activated.
 * @property scheduler The scheduler provider to be used by this presenter
 */
class NotificationServicePresenter(
    private val notificationServiceActivatedUseCase: NotificationServiceActivatedUseCase,
    private val scheduler: SchedulerProvider
) : BasePresenter<NotificationServiceView>() {

    /**
     * Carries loading visibility from the check's chain to the view, and replays the latest value
     * to a new subscriber.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()

    override fun afterBind(view: NotificationServiceView) {
        addDisposable(
            loadingSubject.subscribeOn(scheduler.io)
                .observeOn(scheduler.main)
                .subscribeBy(
                    onNext = { show -> view.toggleLoading(show) },
                    onError = { throwable -> Timber.e(throwable) }
                )
        )
        // Runs after the loading subscription exists, so the true emitted when the check is
        // subscribed reaches the view.
        showNotificationService()
    }

    private fun showNotificationService() {
        // Subscribing pushes true into loadingSubject, and the same subject is handed to
        // wrapWithDelayedLoading along with the scheduler and false.
        val notificationServiceActivatedOrLoading = notificationServiceActivatedUseCase.isAtLeastOneServiceActivated()
            .wrapWithDelayedLoading(loadingSubject, scheduler, false)
            .doOnSubscribe { loadingSubject.onNext(true) }
            .subscribeOn(scheduler.io)
            .observeOn(scheduler.main)

        addDisposable(
            notificationServiceActivatedOrLoading.subscribeBy(
                onSuccess = { isServiceActivated ->
                    if (isServiceActivated) view?.openNotificationSettings() else view?.showNotificationNoService()
                },
                onError = { throwable ->
                    Timber.e(throwable)
                    view?.showTechnicalErrorDialog(throwable)
                }
            )
        )
    }
}
