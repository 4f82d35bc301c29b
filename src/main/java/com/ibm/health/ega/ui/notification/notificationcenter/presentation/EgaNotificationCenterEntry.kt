/*
 * Immutable value holder implementing NotificationCenterEntry. The mappers fill it with display
 * text, an epoch-millisecond date, drawable and color resource ids, and an optional timeline tab
 * name to open.
 */
package com.ibm.health.ega.ui.notification.notificationcenter.presentation

import com.ibm.health.contract.EmbeddedModule
import com.ibm.health.contract.components.NotificationCenterEntry

data class EgaNotificationCenterEntry(
    override val identifier: String,
    override val title: String,
    override val subTitle: String,
    override val isRead: Boolean,
    override val date: Long,
    override val drawable: Int,
    override val color: Int,
    override val module: EmbeddedModule,
    override val navigateToTabName: String?
) : NotificationCenterEntry
