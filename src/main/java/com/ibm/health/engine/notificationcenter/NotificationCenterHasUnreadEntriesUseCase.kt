/*
 * Asks the embedded modules one after another for their unread counts, and a module without a
 * notification center config counts as zero. It emits true at the first count above zero. With no
 * modules, or with every count at zero, it emits false.
 */
package com.ibm.health.engine.notificationcenter

import com.ibm.health.engine.IBMHealthEngine
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Emits true if any module reports unread notification center entries.
 */
class NotificationCenterHasUnreadEntriesUseCase(private val ibmHealthEngine: IBMHealthEngine) {

    fun execute(): Single<Boolean> {
        return Observable.fromIterable(ibmHealthEngine.embeddedModules)
            .concatMapSingle { module ->
                module.getNotificationCenterConfig()?.notificationCenterUnreadCount ?: Single.just(0)
            }
            .any { it > 0 }
    }
}
