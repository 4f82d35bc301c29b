/*
 * Exposes notification center reads and updates by passing each call straight to the notification
 * repository. The interactor adds no caching, mapping or error handling of its own.
 */
package com.ibm.ega.notification.interactor

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.model.item.NotificationItem
import io.reactivex.Completable
import io.reactivex.Single

class NotificationCenterInteractor(
    private val notificationRepository: NotificationRepository
) : EgaNotificationCenterInteractor {
    override fun markAsRead(notifications: List<NotificationItem>): Completable =
        notificationRepository.markNotificationsAsRead(notifications)

    /**
     * Errors come back per item as a left value, so one bad entry does not fail the whole Single.
     */
    override fun list(): Single<List<Either<EgaError, NotificationItem>>> =
        notificationRepository.list()

    override fun getUnreadCount(): Single<Int> = notificationRepository.getUnreadCount()
}
