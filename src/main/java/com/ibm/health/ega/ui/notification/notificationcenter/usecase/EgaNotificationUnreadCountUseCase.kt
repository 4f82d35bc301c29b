package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.notification.EgaNotificationCenterInteractor
import io.reactivex.Single

/**
 * The number of unread notifications, for the badge of the notification center.
 */
class EgaNotificationUnreadCountUseCase(
    private val notificationCenterInteractor: EgaNotificationCenterInteractor
) {
    fun execute(): Single<Int> = notificationCenterInteractor.getUnreadCount()
}
