/*
 * Handles the snooze action of a posted notification by reading the item back from the intent
 * extras and handing it to the snooze use case.
 */
package com.ibm.health.ega.ui.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.service.NotificationIntentProvider
import com.ibm.ega.notification.service.NotificationPreferences
import com.ibm.health.ega.ui.notification.usecase.SnoozeNotificationUseCase
import com.ibm.health.ega.ui.di.InitProvider
import org.koin.standalone.StandAloneContext

class EgaNotificationSnoozeReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val notificationItem = intent.extras?.getSerializable("com.ibm.ega.Notification")

        if (notificationItem is NotificationItem) {
            // Koin and time zone data are set up before the use case is fetched, because the
            // receiver may run before the app has started them; extras that are missing or are not
            // a NotificationItem are ignored.
            InitProvider.initKoin(context.applicationContext)
            InitProvider.initThreeTen(context.applicationContext)
            val snoozeNotificationUseCase =
                StandAloneContext.getKoin().koinContext.get<SnoozeNotificationUseCase>()

            snoozeNotificationUseCase.execute(
                context,
                notificationItem,
                NotificationIntentProvider(context, NotificationPreferences(context))
            )
        }
    }
}
