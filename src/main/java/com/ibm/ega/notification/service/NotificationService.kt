/*
 * Keeps stored notifications and their alarms in step. Registering stores one item and sets its
 * alarm. Refreshing a type replaces its stored items, cancels the alarms of items that dropped out
 * and sets alarms for the new list. Rescheduling replays every stored type through that refresh.
 * Apart from the empty-list case, the work runs at call time, and the returned Completable only
 * reports the outcome.
 */
package com.ibm.ega.notification.service

import android.app.AlarmManager
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableConcatArray
import timber.log.Timber

/**
 * Implementation of the EgaNotificationService.
 *
 * @param alarmManager The Android alarm manager used to schedule notifications.
 * @param notificationStorage The local store for notifications.
 * @param notificationIntentProvider The intent declaration for notification handling.
 */
class NotificationService(
    private val alarmManager: AlarmManager,
    private val notificationStorage: NotificationStorage,
    private val notificationIntentProvider: NotificationIntentProvider
) : EgaNotificationService {

    override fun refreshNotificationList(
        notificationList: List<NotificationItem>,
        type: NotificationType
    ): Completable {
        // An empty list means the type has no notifications left: every stored alarm of that type
        // is cancelled and its entries are cleared, deferred until subscription.
        if (notificationList.isEmpty()) {
            return Single.just(type)
                .flatMapCompletable {
                    // cancel all notifications for this type
                    notificationStorage
                        .getAllNotificationsFromStorageByType(it)
                        .forEach { cancelAlarm(it.pushId) }
                    notificationStorage.clearNotifications(it)
                    Completable.complete()
                }
        } else {
            // Mixed types are refused before storage or alarms are touched.
            return if (notificationList.any { it.type != type }) {
                Completable.error(NotSameNotificationTypeException())
            } else {
                try {
                    // cancel all alarms corresponding with alarmManager IDs
                    notificationStorage.refreshAllByType(notificationList).forEach {
                        cancelAlarm(it.pushId)
                    }

                    // set new alarms
                    notificationList.forEach {
                        setAlarm(it)
                    }

                    Completable.complete()
                } catch (e: Exception) {
                    Completable.error(e)
                }
            }
        }
    }

    override fun registerNotification(
        notificationItem: NotificationItem
    ): Completable {
        return try {
            // store notification in storage
            notificationStorage.storeNotification(notificationItem)
            setAlarm(notificationItem)

            Completable.complete()
        } catch (e: Exception) {
            Completable.error(e)
        }
    }

    private fun setAlarm(notificationItem: NotificationItem) {
        Timber.v("setAlarm() pushId:${notificationItem.pushId} for date:${notificationItem.date}")
        // Exact alarms ignore the recurrence rule; non-exact ones repeat when a rule other than
        // NONE is given.
        if (notificationItem.isExact) {
            // Epoch seconds times 1000 give the trigger time in milliseconds, dropping any
            // sub-second part.
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                notificationItem.date.toEpochSecond() * 1000,
                notificationIntentProvider.provideCreateIntent(notificationItem)
            )
        } else {
            if (notificationItem.recurrenceRule == RecurrenceRule.NONE) {
                alarmManager.set(
                    AlarmManager.RTC_WAKEUP,
                    notificationItem.date.toEpochSecond() * 1000,
                    notificationIntentProvider.provideCreateIntent(notificationItem)
                )
            } else {
                alarmManager.setRepeating(
                    AlarmManager.RTC_WAKEUP,
                    notificationItem.date.toEpochSecond() * 1000,
                    notificationItem.recurrenceRule.intervalTime.toMillis(),
                    notificationIntentProvider.provideCreateIntent(notificationItem)
                )
            }
        }
    }

    private fun cancelAlarm(notificationId: Int) {
        // This matches the alarm set for the same pushId, since both intents use that id as
        // request code with the same action and receiver class.
        alarmManager.cancel(notificationIntentProvider.provideDeleteIntent(notificationId))
    }

    /**
     * Storage is read when this is called, not on subscription.
     */
    private fun getAllStoredNotifications(): Single<List<NotificationItem>> =
        Single.just(notificationStorage.getAllNotifications())

    override fun rescheduleNotifications(): Completable {
        return getAllStoredNotifications()
            .flatMapCompletable { notificationList ->
                notificationList // group all notifications by type
                    .groupBy { it.type }
                    .map {
                        // Each group is non-empty and of one type, so the type check passes. The
                        // refresh work runs here for every group, and the concatenation then
                        // reports the first failure, or completes at once when storage is empty.
                        refreshNotificationList(it.value, it.key)
                    }
                    .let {
                        CompletableConcatArray(it.toTypedArray())
                    }
            }
    }
}
