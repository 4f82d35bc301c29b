/*
 * Computes the next occurrence of a notification from its recurrence rule and registers the moved
 * copy, needing only a Context rather than an injected service. Each call builds a fresh
 * NotificationService from that context, so no service instance is kept between calls. The
 * returned Completable is the one that registerNotification gives back for the copied item.
 */
package com.ibm.ega.notification.usecase

import android.app.AlarmManager
import android.content.Context
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.service.NotificationIntentProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.service.NotificationService
import com.ibm.ega.notification.service.NotificationStorage
import io.reactivex.Completable
import org.threeten.bp.ZonedDateTime

/**
 * Use case for notification rescheduling.
 */
class RescheduleRecurringNotificationUseCase {
    /**
     * @param context the context where the logic is called from.
     * @param notificationItem the item to reschedule.
     */
    fun rescheduleNotification(context: Context, notificationItem: NotificationItem): Completable =
        when (notificationItem.recurrenceRule) {
            // Steps are added to the item's stored date, not to now. EVERY_WEEK adds 7 days, so an
            // item due Monday at 08:00 moves to the next Monday at 08:00, while NONE keeps the
            // same date.
            RecurrenceRule.NONE -> ZonedDateTime.from(notificationItem.date)
            RecurrenceRule.EVERY_FIVE_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(5L)
            RecurrenceRule.EVERY_FIFTEEN_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(15L)
            RecurrenceRule.EVERY_THIRTY_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(30L)
            RecurrenceRule.EVERY_HOUR -> ZonedDateTime.from(notificationItem.date).plusHours(1L)
            RecurrenceRule.EVERY_DAY -> ZonedDateTime.from(notificationItem.date).plusDays(1L)
            RecurrenceRule.EVERY_WEEK -> ZonedDateTime.from(notificationItem.date).plusDays(7L)
        }.let { newDate -> notificationItem.copy(date = newDate) }.let {
            // A new service is created for this single registration; nothing built here outlives
            // the call.
            createNotificationService(context).registerNotification(it)
        }

    /**
     * Wires the alarm manager, the storage and the intent provider with its preferences to the
     * same context. Android returns an AlarmManager for ALARM_SERVICE, so the cast holds on the
     * platform.
     */
    private fun createNotificationService(context: Context): NotificationService =
        NotificationService(
            context.getSystemService(Context.ALARM_SERVICE) as AlarmManager,
            NotificationStorage(context),
            NotificationIntentProvider(
                context,
                NotificationPreferences(context)
            )
        )
}
