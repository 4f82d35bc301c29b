package com.ibm.ega.notification

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable

/**
 * Use case for notification management
 */
interface EgaNotificationInteractor {

    /**
     * Register a notification to the storage
     */
    fun register(notificationItem: NotificationItem): Completable

    /**
     * Update the previous notification with the latest list given in parameter
     * it will also remove obsolete notifications
     */
    fun update(newNotifications: List<NotificationItem>, type: NotificationType): Completable
}
