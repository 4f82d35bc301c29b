/*
 * Turns a broadcast carrying a bundled notification item into a posted system notification.
 * onReceive sets up time zone data, rebuilds the item, reschedules exact recurring items, drops
 * items dated more than two minutes in the past, then loads the activity class stored in
 * notification preferences as the tap target. buildNotification picks text, title and channel by
 * item type and, for snoozable items, adds an action that hands the item to
 * EgaNotificationSnoozeReceiver. A missing bundle, context or stored activity name ends the call
 * without a notification.
 */
package com.ibm.health.ega.ui.notification

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.ega.notification.usecase.RescheduleRecurringNotificationUseCase
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.di.InitProvider
import io.reactivex.rxkotlin.subscribeBy
import java.io.Serializable
import org.threeten.bp.ZonedDateTime
import timber.log.Timber

class EgaNotificationReceiver : BroadcastReceiver() {

    /**
     * Grace period in minutes: an item still counts as due if its date is at most this far before
     * now.
     */
    private val timeScheduleOffset = 2L

    override fun onReceive(context: Context?, intent: Intent?) {
        // Without the bundle under this key there is nothing to show, so the receiver returns
        // silently.
        val bundle = intent?.extras?.getBundle("com.ibm.ega.Notification") ?: return

        try {
            context?.let {
                // A receiver may be the first thing of a fresh process: the time zone rules come up as in BaseActivity.
                InitProvider.initThreeTen(it.applicationContext)
                val notificationItem =
                    NotificationItem.fromBundle(bundle)

                Timber.v("onReceive() pushId:${notificationItem.pushId} for date:${notificationItem.date}")

                // Only exact items with a recurrence rule are rescheduled, and this happens before
                // the past-date check, so the next occurrence is scheduled even when this one is
                // dropped.
                if (notificationItem.isExact && notificationItem.recurrenceRule != RecurrenceRule.NONE) {
                    RescheduleRecurringNotificationUseCase()
                        .rescheduleNotification(it, notificationItem)
                        .subscribeBy(
                            onError = { error -> Timber.e(error) }
                        ).dispose()
                }

                // Example: at 10:00 the cutoff is 9:58, so an item dated 9:59 is still shown while
                // one dated 9:57 is skipped.
                if (notificationItem.date.isBefore(ZonedDateTime.now().minusMinutes(timeScheduleOffset))) {
                    return // If date is in the past we do not want to create a notification.
                }

                val activityCanonicalName = NotificationPreferences(it).getActivityClassCanonicalName()

                // A null class name means no target activity is known, and no notification is
                // posted.
                activityCanonicalName?.apply {
                    val intentClass = it.classLoader.loadClass(this)
                    val contextIntent = Intent(it, intentClass)
                    buildNotification(contextIntent, it, notificationItem)
                }
            }
        } catch (exception: TypeCastException) {
            Timber.e("""Failed obtaining bundled NotificationItem due to TypeCastException.
                        | Notification was persisted incorrectly: ${exception.message}""".trimMargin())
        } catch (exception: ClassNotFoundException) {
            Timber.e(exception)
        }
    }

    private fun buildNotification(
        contextIntent: Intent,
        context: Context,
        notificationItem: NotificationItem
    ) {

        val notificationChannelManager = NotificationChannelManager(context)

        var notificationText = ""
        var notificationTitle = ""
        var notificationChannelId = ""
        // Types other than the three listed keep the initial text, title and channel values.
        when (notificationItem.type) {
            NotificationType.VACCINATION -> {
                notificationText = context.getString(R.string.ega_notification_immunization_body)
                notificationTitle = context.getString(R.string.ega_notification_immunization_title)
                notificationChannelId = notificationChannelManager.immunizationChannelId
            }
            NotificationType.CHECKUP -> {
                notificationText = context.getString(R.string.ega_notification_procedure_body)
                notificationTitle = context.getString(R.string.ega_notification_procedure_title)
                notificationChannelId = notificationChannelManager.checkupChannelId
            }
            NotificationType.MEDICATION_REMINDER -> {
                notificationText = context.getString(R.string.ega_notification_medication_reminder_body)
                notificationTitle = context.getString(R.string.ega_notification_medication_reminder_title)
                notificationChannelId = notificationChannelManager.medicationReminderChannelId
            }
            else -> {
                // do nothing
            }
        }

        val pendingIntent = PendingIntent.getActivity(
            context,
            0,
            contextIntent,
            0
        )

        val builder = NotificationCompat.Builder(context, notificationChannelId)
            .setSmallIcon(R.drawable.ega_info_bubble)
            .setContentText(notificationText)
            .setContentTitle(notificationTitle)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            // Set the intent that will fire when the user taps the notification
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)

        // The snooze intent carries the whole item as Serializable under the same key that the
        // snooze receiver reads back.
        if (notificationItem.isSnoozable) {
            val snoozeIntent =
                Intent(context, EgaNotificationSnoozeReceiver::class.java).apply {
                    putExtra(
                        "com.ibm.ega.Notification",
                        notificationItem as Serializable
                    )
                }

            val snoozePendingIntent: PendingIntent =
                PendingIntent.getBroadcast(context, 0, snoozeIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            builder.addAction(
                R.drawable.ega_info_bubble,
                context.getString(R.string.ega_medication_plan_notification_intake_reminder_snooze),
                snoozePendingIntent
            )
        }

        val notification = builder.build()

        with(NotificationManagerCompat.from(context)) {
            // The pushId serves as the notification id, so a later item with the same pushId
            // replaces the one already shown.
            notify(notificationItem.pushId, notification)
        }
    }
}
