package com.ibm.ega.notification.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.ibm.ega.notification.model.item.NotificationItem

/**
 * Generates the pending intents to create and cancel a local notification.
 *
 * @param context Android context.
 * @param notificationPreferences Local store for the target receiver and activity.
 */
class NotificationIntentProvider(
    private val context: Context,
    private val notificationPreferences: NotificationPreferences
) {

    /**
     * Create a new Android intent to fire on local notification.
     *
     * @param notificationItem The local notification.
     */
    fun provideCreateIntent(notificationItem: NotificationItem): PendingIntent {
        val intent = Intent(ActionCodes.ACTION_NOTIFICATION).apply {
            putExtra("com.ibm.ega.Notification", notificationItem.toBundle())
            // Without a stored receiver name, the intent carries only the action and the
            // notification extra.
            notificationPreferences.getReceiverClassCanonicalName()?.let {
                setClassName(context, it)
            }
        }

        // The request code pushId keys the alarm. FLAG_UPDATE_CURRENT swaps the extras of an
        // existing match, so registering a pushId again updates its payload.
        return PendingIntent.getBroadcast(
            context,
            notificationItem.pushId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Create a new Android intent to handle to deletion of a local notification.
     *
     * @param notificationId The local notification identifier.
     */
    fun provideDeleteIntent(notificationId: Int): PendingIntent {
        // Must match the create intent in action, component and request code. Extras are not
        // compared when matching, so this cancels the alarm set for notificationId. A receiver
        // name changed in between breaks the match.
        val intent = Intent(ActionCodes.ACTION_NOTIFICATION).apply {
            notificationPreferences.getReceiverClassCanonicalName()?.let {
                setClassName(context, it)
            }
        }

        return PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_CANCEL_CURRENT
        )
    }
}
