package com.ibm.health.engine.notificationcenter

import com.ibm.health.contract.components.NotificationCenterEntry

/**
 * Interface to manage Notification Center UI
 */
interface NotificationCenterView {
    /**
     * Called with the notification entries to display.
     */
    fun showEntries(entries: List<NotificationCenterEntry>)

    /**
     * Called whenever the UI has to navigate to a tab
     */
    fun navigateToTab(name: String)

    /**
     * Called whenever the UI has to close
     */
    fun close()
}
