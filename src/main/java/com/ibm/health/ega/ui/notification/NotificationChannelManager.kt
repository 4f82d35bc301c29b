/*
 * Registers three Android notification channels for immunization, checkup and medication
 * reminders. Each has default importance and a German display name and description.
 * createNotificationChannels is the entry point and creates them in that order. Every helper
 * repeats the same steps: it checks BuildVersionUtils, builds a NotificationChannel, looks up the
 * NotificationManager system service and registers the channel. The channel IDs are public
 * properties, while the names stay private.
 */
package com.ibm.health.ega.ui.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class NotificationChannelManager(
    private val context: Context,
    private val buildVersionUtils: BuildVersionUtils = BuildVersionUtils()
) {

    /**
     * The system identifies a channel by its ID, so changing an ID creates a second channel
     * instead of renaming the existing one.
     */
    val immunizationChannelId: String = "com.ibm.ega.immun_channel"
    val checkupChannelId: String = "com.ibm.ega.checkup_channel"
    val medicationReminderChannelId: String = "com.ibm.ega.medication_reminder_channel"

    private val medicationreminderChannelName: String = "Einnahmeerinnerung"
    private val immunizationChannelName: String = "Impfung"
    private val checkUpChannelName: String = "Vorsorge"

    /**
     * Repeated calls do not duplicate channels: for an ID that already exists, the system keeps
     * one channel and only updates its name and description.
     */
    fun createNotificationChannels() {
        createImmunizationNotificationChannel()
        createCheckupNotificationChannel()
        createMedicationReminderNotificationChannel()
    }

    private fun createImmunizationNotificationChannel() {
        // NotificationChannel and createNotificationChannel exist only from Android 8.0 (API 26);
        // when this check returns false the helper does nothing.
        if (buildVersionUtils.isBuildVersionValid()) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(immunizationChannelId, immunizationChannelName, importance)
            channel.description = "Notification Channel für Impfungen"

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createCheckupNotificationChannel() {
        if (buildVersionUtils.isBuildVersionValid()) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(checkupChannelId, checkUpChannelName, importance)
            channel.description = "Notification Channel für Vorsorgen"

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }

    private fun createMedicationReminderNotificationChannel() {
        if (buildVersionUtils.isBuildVersionValid()) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(medicationReminderChannelId, medicationreminderChannelName, importance)
            channel.description = "Notification Channel für Einnahmerinnerungen"

            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
        }
    }
}
