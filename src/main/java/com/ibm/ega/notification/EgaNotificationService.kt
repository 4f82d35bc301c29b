package com.ibm.ega.notification

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable

/**
 * Service that manages to create notification and stores it into a persist storage
 * It generates alerts that will be displayed on screen
 * The service can also reschedule already saved alerts
 */
interface EgaNotificationService {
    /**
     * Register a notification
     */
    fun registerNotification(notificationItem: NotificationItem): Completable

    /**
     * Update the previous list with the latest list given in parameter
     * it will also remove old notifications
     */
    fun refreshNotificationList(
        notificationList: List<NotificationItem>,
        type: NotificationType
    ): Completable

    /**
     * Reschedule saved notification reminders
     */
    fun rescheduleNotifications(): Completable
}
