/*
 * Reschedules a single notification item as a Completable; it is deprecated in favour of
 * RescheduleRecurringNotificationUseCase.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.notification.model.item.NotificationItem
import io.reactivex.Completable

@Deprecated("use RescheduleRecurringNotificationUseCase instead")
interface EgaRescheduleNotificationUseCase {
    fun rescheduleNotification(notificationItem: NotificationItem): Completable
}
