package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.health.contract.components.NotificationCenterEntry
import io.reactivex.Completable

/**
 * Marks the notifications behind the given notification center rows as read; rows and notifications match by
 * identifier.
 */
class EgaNotificationMarkAsReadUseCase(
    private val notificationCenterInteractor: EgaNotificationCenterInteractor
) {
    fun markAsRead(entries: List<NotificationCenterEntry>): Completable {
        val identifiers = entries.map { it.identifier }.toSet()
        return notificationCenterInteractor.list()
            .flatMapCompletable { items ->
                notificationCenterInteractor.markAsRead(items.sequence().filter { it.identifier in identifiers })
            }
    }
}
