/*
 * Exposes notification list, add, delete, unread-count and mark-as-read operations as RxJava types
 * by forwarding each call to the network data source. The repository adds little of its own: add
 * re-emits the caller's item once the network Single succeeds, and markNotificationsAsRead reduces
 * items to their identifiers. Failures for list, delete and batchDelete can be carried as Either
 * values inside a successful Single.
 */
package com.ibm.ega.notification.data.repository.notification

import arrow.core.Either

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.common.EgaError
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Injected as a singleton, so every consumer shares one instance and one network data source.
 */
@Singleton
class NotificationRepository @Inject constructor(
    private val cache: Cache<String, NotificationItem>,
    private val networkDataSource: NotificationNetworkDataSource
) {

    /**
     * Fetches the most up-to-date notification list.
     */
    fun list(): Single<List<Either<EgaError, NotificationItem>>> =
        networkDataSource.list()

    /**
     * Subscribers may need to check both the Either inside the Single and the Rx error channel,
     * since either can carry a failure.
     */
    fun delete(type: NotificationType): Single<Either<EgaError, Unit>> =
        networkDataSource.delete(type)

    /**
     * Add a generated [NotificationItem]
     */
    fun add(notificationItem: NotificationItem): Single<NotificationItem> =
        networkDataSource.add(notificationItem).flatMap { Single.just(notificationItem) }

    /**
     * Returns the total count of unread notifications
     */
    fun getUnreadCount(): Single<Int> =
        networkDataSource.getUnreadCount()

    /**
     *  Marks the notifications at the backend to be read.
     */
    fun markNotificationsAsRead(notifications: List<NotificationItem>): Completable =
        networkDataSource.markAsRead(notifications.map { it.identifier })

    /**
     * Unlike markNotificationsAsRead, the whole items are passed through rather than only their
     * identifiers.
     */
    fun batchDelete(notifications: List<NotificationItem>): Single<Either<EgaError, Unit>> =
        networkDataSource.batchDelete(notifications)
}
