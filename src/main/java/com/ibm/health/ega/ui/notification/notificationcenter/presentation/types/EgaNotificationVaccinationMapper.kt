package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.contained.ContainedImmunizationStatus
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry
import com.ibm.health.ega.ui.timeline.filter.TimelineFilter

class EgaNotificationVaccinationMapper(
    private val resourceRepository: ResourceRepository
) {

    /**
     * Like the checkup rows: the title is the display text of the vaccine's first coding (empty when missing), the
     * subtitle the fixed vaccination text, and the row leads to the immunization tab.
     */
    fun parse(item: NotificationItem, module: EmbeddedModule): EgaNotificationCenterEntry {
        val contained = item.contained as? ContainedImmunizationStatus
        val title = contained?.vaccineCode?.coding?.firstOrNull()?.display ?: ""

        return EgaNotificationCenterEntry(
            identifier = item.identifier,
            date = item.date.toInstant().toEpochMilli(),
            isRead = item.isRead,
            title = title,
            subTitle = resourceRepository.getString(R.string.ega_notification_immunization_body),
            drawable = R.drawable.ega_common_ic_immunization,
            color = R.color.ega_immunisation_background,
            navigateToTabName = TimelineFilter.IMMUNIZATION.name,
            module = module
        )
    }
}
