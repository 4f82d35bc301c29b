/*
 * Snoozes a notification by removing it from the notification shade. It then sets an exact wake-up
 * alarm that shows it again after the given number of minutes, which defaults to 10.
 */
package com.ibm.health.ega.ui.notification.usecase

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.service.NotificationIntentProvider
import org.threeten.bp.ZonedDateTime

class SnoozeNotificationUseCase {

    companion object {
        const val MILLIS_PER_SECOND: Int = 1000
    }

    fun execute(context: Context, notificationItem: NotificationItem, notificationIntentProvider: NotificationIntentProvider, minutes: Long = 10) {
        val snoozeUntilDate = ZonedDateTime.now().plusMinutes(minutes)
        // The copy drops recurrence, so the snoozed alarm fires once.
        val reScheduleNotificationItem = notificationItem.copy(date = snoozeUntilDate, recurrenceRule = RecurrenceRule.NONE)
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Cancellation goes by pushId, which must match the id the notification was posted with.
        manager.cancel(notificationItem.pushId)

        // setExact expects epoch milliseconds, so epoch seconds are multiplied by 1000; for
        // example 100 seconds becomes 100,000 ms, and any sub-second part of the date is dropped.
        val systemService = context.getSystemService(Context.ALARM_SERVICE)
        (systemService as AlarmManager).let { alarmManager ->
            alarmManager.setExact(
                AlarmManager.RTC_WAKEUP,
                reScheduleNotificationItem.date.toEpochSecond() * MILLIS_PER_SECOND,
                notificationIntentProvider.provideCreateIntent(reScheduleNotificationItem)
            )
        }
    }
}
