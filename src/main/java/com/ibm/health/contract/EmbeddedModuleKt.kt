package com.ibm.health.contract

/**
 * Shorter name for an entry listed in the notification center.
 */
typealias NotificationCenterEntry = com.ibm.health.contract.components.NotificationCenterEntry
