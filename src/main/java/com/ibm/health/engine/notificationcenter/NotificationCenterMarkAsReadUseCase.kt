/*
 * Marks entries as read by grouping them by module and running each module's mark-as-read action.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.components.NotificationCenterEntry
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.toObservable

class NotificationCenterMarkAsReadUseCase {
    fun execute(entries: List<NotificationCenterEntry>): Completable {
        // Modules without a config or action complete immediately, and one failing action fails
        // the whole result.
        return Single.just(entries)
            .flatMapObservable { it.groupBy { it.module }.toList().toObservable() }
            .flatMapCompletable { it.first.getNotificationCenterConfig()?.onMarkAsReadAction?.invoke(it.second) ?: Completable.complete() }
    }
}
