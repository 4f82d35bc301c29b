/*
 * Moves a notification to its next occurrence and registers it again through the injected
 * notification service. The step is chosen by the item's recurrence rule and is added to the
 * item's own stored date, not to the current time. Only the date of a copy of the item changes.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.RecurrenceRule
import io.reactivex.Completable
import org.threeten.bp.ZonedDateTime

/**
 * Use case for notification rescheduling.
 */
class RescheduleNotificationUseCase(
    private val notificationService: EgaNotificationService
) : EgaRescheduleNotificationUseCase {
    override fun rescheduleNotification(notificationItem: NotificationItem): Completable =
        when (notificationItem.recurrenceRule) {
            // NONE keeps the date unchanged, and an item at 10:00 becomes 10:15 under
            // EVERY_FIFTEEN_MINUTES. Because this when is an expression over the enum, any new
            // rule needs its own branch here.
            RecurrenceRule.NONE -> ZonedDateTime.from(notificationItem.date)
            RecurrenceRule.EVERY_FIVE_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(5L)
            RecurrenceRule.EVERY_FIFTEEN_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(15L)
            RecurrenceRule.EVERY_THIRTY_MINUTES -> ZonedDateTime.from(notificationItem.date).plusMinutes(30L)
            RecurrenceRule.EVERY_HOUR -> ZonedDateTime.from(notificationItem.date).plusHours(1L)
            RecurrenceRule.EVERY_DAY -> ZonedDateTime.from(notificationItem.date).plusDays(1L)
            RecurrenceRule.EVERY_WEEK -> ZonedDateTime.from(notificationItem.date).plusDays(7L)
        }.let { newDate -> notificationItem.copy(date = newDate) }.let { notificationService.registerNotification(it) }
}
