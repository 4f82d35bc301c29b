/*
 * Marker view type that the presenter binds to, with no members.
 */
package com.ibm.health.ega.ui.medication.reminder.timepicker

interface MedicationReminderTimeView
