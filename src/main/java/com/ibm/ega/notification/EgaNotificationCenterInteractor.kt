package com.ibm.ega.notification

import arrow.core.Either
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.model.item.NotificationItem
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Each entry is an Either, so a single item can be reported as an EgaError while the others still
 * come back as NotificationItems.
 */
interface EgaNotificationCenterInteractor {
    /**
     * List all notifications
     */
    fun list(): Single<List<Either<EgaError, NotificationItem>>>

    /**
     * Get unread notifications count
     */
    fun getUnreadCount(): Single<Int>

    /**
     * Mark notifications as read
     */
    fun markAsRead(notifications: List<NotificationItem>): Completable
}
