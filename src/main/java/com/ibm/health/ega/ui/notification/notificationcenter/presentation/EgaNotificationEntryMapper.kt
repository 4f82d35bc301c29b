/*
 * Routes a NotificationItem to a type-specific mapper based on its NotificationType and returns
 * the resulting notification center entry. Every mapper receives the same EmbeddedModule, which is
 * passed unchanged into the entry. Types without a dedicated presentation, such as medication
 * reminders, go to the unknown mapper.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.contained.ContainedDataExchange
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationCheckupMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationDataExchangeMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationUnknownMapper
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.types.EgaNotificationVaccinationMapper

class EgaNotificationEntryMapper(
    private val dataExchangeMapper: EgaNotificationDataExchangeMapper,
    private val vaccinationMapper: EgaNotificationVaccinationMapper,
    private val checkupMapper: EgaNotificationCheckupMapper,
    private val unknownMapper: EgaNotificationUnknownMapper
) {
    /**
     * The when has no else branch, so a newly added NotificationType value must get its own branch
     * here before this compiles.
     */
    fun toEntry(item: NotificationItem, module: EmbeddedModule): EgaNotificationCenterEntry =
        when (item.type) {
            NotificationType.VACCINATION -> vaccinationMapper.parse(item, module)
            NotificationType.DATA_EXCHANGE -> {
                // A data exchange item whose contained payload is missing or of another type
                // cannot be rendered by the data exchange mapper, so it falls back to the unknown
                // mapper.
                val contained = item.contained as? ContainedDataExchange
                contained?.let { dataExchangeMapper.parse(item, contained, module) }
                    ?: unknownMapper.parse(item, module)
            }
            NotificationType.CHECKUP -> checkupMapper.parse(item, module)
            NotificationType.MEDICATION_REMINDER, NotificationType.UNKNOWN -> unknownMapper.parse(item, module)
        }
}
