package com.ibm.health.ega.ui.notification.notificationcenter.presentation.types

import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.ega.ui.R
import com.ibm.health.ega.ui.notification.notificationcenter.presentation.EgaNotificationCenterEntry

class EgaNotificationUnknownMapper {

    /**
     * Notifications without a dedicated row: no texts of their own, the general notification icon, and no tab to
     * open.
     */
    fun parse(item: NotificationItem, module: EmbeddedModule): EgaNotificationCenterEntry =
        EgaNotificationCenterEntry(
            identifier = item.identifier,
            date = item.date.toInstant().toEpochMilli(),
            isRead = item.isRead,
            title = "",
            subTitle = "",
            drawable = R.drawable.ega_ic_notification,
            color = R.color.ega_data_exchange_background,
            navigateToTabName = null,
            module = module
        )
}
