/*
 * Starts the notification work the UI triggers: it refreshes local notifications and, on a first
 * launch with system notifications enabled, regenerates immunization and checkup notifications.
 * Each Rx chain is passed through applySchedulers with the injected SchedulerProvider and added to
 * one CompositeDisposable that both public methods share. Errors are only logged with Timber.
 * configureNotifications stores the delegate's class names first, then decides whether to run the
 * migration, and the first-launch flag is updated only after the migration completes.
 */
package com.ibm.health.ega.ui.notification

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.health.ega.ui.common.util.applySchedulers
import com.ibm.health.ega.ui.config.DelegateRegistry
import com.ibm.health.ega.ui.notification.usecase.RefreshLocalNotificationUseCase

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class NotificationActions(
    private val refreshLocalNotificationUsecase: RefreshLocalNotificationUseCase,
    private val immunizationNotificationUseCase: EgaImmunizationNotificationUseCase,
    private val checkupNotificationUseCase: EgaCheckupNotificationUseCase,
    private val notificationPreferences: NotificationPreferences,
    private val delegateRegistry: DelegateRegistry,
    private val systemNotificationManager: NotificationManagerCompat,
    private val scheduler: SchedulerProvider
) {

    /**
     * Collects the subscriptions from refreshLocalNotifications and configureNotifications in one
     * container.
     */
    private val compositeDisposable = CompositeDisposable()

    fun refreshLocalNotifications(appCompatActivity: AppCompatActivity) {
        // Only errors are handled, by logging them; no onComplete callback is given, so a
        // successful refresh has no further effect here.
        compositeDisposable.add(
            refreshLocalNotificationUsecase.refresh()
                .applySchedulers(scheduler)
                .subscribeBy(
                    onError = { Timber.e(it) }
                )
        )
    }

    fun configureNotifications() {
        // Runs before the first-launch check, so the class names are stored on every call, whether
        // or not the migration runs.
        persistNotificationConfiguration()
        // Both conditions must hold; otherwise onFirstLaunch is not called, and a later call tests
        // the same condition again.
        if (notificationPreferences.isFirstLaunch() && systemNotificationManager.areNotificationsEnabled()) {
            // onFirstLaunch runs only in onComplete, so a failed migration leaves the preference
            // as it was and is tried again on the next call while isFirstLaunch still returns
            // true.
            compositeDisposable.add(
                runFirstLaunchMigration()
                    .applySchedulers(scheduler)
                    .subscribeBy(
                        onError = { Timber.e(it) },
                        onComplete = {
                            notificationPreferences.onFirstLaunch()
                        }
                    )
            )
        }
    }

    private fun persistNotificationConfiguration() {
        // When the registry has no delegate, both values are null and nothing is persisted.
        val receiverClass = delegateRegistry.delegate?.provideNotificationBroadcastReceiver()
        val hostActivityClass = delegateRegistry.delegate?.provideNotificationHostActivity()

        // The names are stored only as a pair, so this call never writes one class name without
        // the other.
        if (receiverClass != null && hostActivityClass != null) {
            notificationPreferences.persistActivityClassName(hostActivityClass)
            notificationPreferences.persistReceiverClassName(receiverClass)
        }
    }

    /**
     * concatWith subscribes to the checkup update only after the immunization update completes; if
     * the first fails, the second never runs and the error reaches onError.
     */
    private fun runFirstLaunchMigration(): Completable = immunizationNotificationUseCase
        .updateImmunizationNotifications()
        .concatWith(checkupNotificationUseCase.updateCheckupNotifications())
}
