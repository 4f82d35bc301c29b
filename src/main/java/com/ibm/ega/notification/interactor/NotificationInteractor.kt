/*
 * Brings the stored notifications of one type in line with a fresh list, then registers
 * notifications or refreshes the list through the notification service. Update reads all stored
 * items from the repository and keeps only those of the given type. It then deletes stored items
 * that have no counterpart and adds new items that have none. Only after those repository writes
 * finish does it ask the service to refresh the list.
 */
package com.ibm.ega.notification.interactor

import arrow.core.Either
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.notification.EgaNotificationInteractor
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.data.repository.notification.NotificationRepository
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

class NotificationInteractor(
    private val notificationService: EgaNotificationService,
    internal val notificationRepository: NotificationRepository
) : EgaNotificationInteractor {

    override fun register(notificationItem: NotificationItem): Completable =
        notificationService.registerNotification(notificationItem)

    /**
     * The steps run in order: list, then delete, then add, then refresh. If any repository Single
     * fails, the chain stops before the service refresh.
     */
    override fun update(newNotifications: List<NotificationItem>, type: NotificationType): Completable {
        return notificationRepository.list()
            .map { list -> list.sequence() }
            .flatMap { notificationList ->
                Observable.fromIterable(notificationList).filter { it.type == type }.toList()
            }
            .flatMap { existingNotifications ->
                val notificationsToUpdate = arrayListOf<NotificationItem>()
                // Every existing item starts out marked for deletion and is unmarked once a new
                // item matches it.
                val notificationsToDelete = existingNotifications.toMutableList()
                newNotifications.forEach { newItem ->
                    val matchingItem = existingNotifications.find { existingItem -> existingItem.equalsEnough(newItem) }
                    if (matchingItem != null) {
                        // Only the first existing item for which equalsEnough holds is kept, so a
                        // duplicate stored item stays marked for deletion.
                        notificationsToDelete.remove(matchingItem)
                    } else {
                        // Example: stored A, B, C and new A2, D, where A2 equalsEnough A. B and C
                        // are deleted, D is added and A is kept.
                        notificationsToUpdate.add(newItem)
                    }
                }

                when {
                    // nothing to remove
                    notificationsToDelete.size == 0 -> Single.just(Either.right(Unit))
                    // When nothing stored matched, the whole type is deleted at once. With no
                    // stored items at all, the size-zero branch above wins, so no delete runs.
                    notificationsToDelete.size == existingNotifications.size -> notificationRepository.delete(type)
                    else -> notificationRepository.batchDelete(notificationsToDelete)
                }.flatMap {
                    // Adds start only after the delete has finished. The refresh below receives
                    // the full new list, matched items included.
                    Observable.fromIterable(notificationsToUpdate)
                        .flatMapSingle { newNotification ->
                            notificationRepository.add(newNotification)
                        }.toList()
                }
            }.flatMapCompletable { notificationService.refreshNotificationList(newNotifications, type) }
    }
}
