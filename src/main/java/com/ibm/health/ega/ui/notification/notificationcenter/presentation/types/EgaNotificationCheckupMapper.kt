/*
 * Builds the notification center entry for a checkup notification. The title comes from the item's
 * contained checkup status and the subtitle is a fixed string resource. The entry uses the checkup
 * icon and color and opens the CHECKUP timeline tab.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedCheckupStatus
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

class EgaNotificationCheckupMapper(
    private val resourceRepository: ResourceRepository
) {

    fun parse(item: NotificationItem, module: EmbeddedModule): EgaNotificationCenterEntry {
        val contained = item.contained as? ContainedCheckupStatus
        // The title is the display text of the first coding. It is empty when the payload is not a
        // ContainedCheckupStatus, when any link in the chain is null, or when the coding list is
        // empty.
        val title = contained?.activityDefinitionCode?.coding?.firstOrNull()?.display ?: ""

        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            date = item.date.toInstant().toEpochMilli(),
            isRead = item.isRead,
            title = title,
            subTitle = resourceRepository.getString(R.string.ega_notification_procedure_body),
            drawable = R.drawable.ega_home_ic_checkup,
            color = R.color.ega_checkup_background,
            navigateToTabName = TimelineFilter.CHECKUP.name,
            module = module
        )
    }
}
