/*
 * Holds the intent action string shared by notification broadcast intents.
 */
package com.ibm.ega.notification.service

object ActionCodes {
    const val ACTION_NOTIFICATION = "com.ibm.ega.notification_action"
}
