package com.ibm.health.contract

/**
 * Shorter name for a notification presentation of Hit, as listed in the notification center.
 */
typealias NotificationCenterEntry = UgaNotificationPresentation<Hit>
