package com.ibm.health.ega.ui.notification.notificationcenter.usecase

import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.notification.EgaNotificationCenterInteractor
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationEntryMapper
import io.reactivex.Single

/**
 * The notification center rows of the given module; items that fail to load are logged and left out.
 */
class EgaNotificationListEntriesUseCase(
    private val notificationCenterInteractor: EgaNotificationCenterInteractor,
    private val entryMapper: EgaNotificationEntryMapper
) {
    fun execute(module: EmbeddedModule): Single<List<NotificationCenterEntry>> =
        notificationCenterInteractor.list()
            .map { items -> items.sequence().map { entryMapper.toEntry(it, module) } }
}
