package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Collects the notification center entries of all modules, in module order. Modules without a
 * notification center config add none.
 */
class NotificationCenterGetEntriesUseCase(private val ibmHealthEngine: IBMHealthEngine) {

    fun execute(): Single<List<NotificationCenterEntry>> {
        return Observable.fromIterable(ibmHealthEngine.embeddedModules)
            .concatMapSingle { module ->
                module.getNotificationCenterConfig()?.notificationCenterEntries
                    ?: Single.just(emptyList())
            }
            .toList()
            .map { it.flatten() }
    }
}
