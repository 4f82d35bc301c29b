/*
 * Rebuilds the daily medication reminders from the latest composition refresh. Refreshed
 * compositions are reduced to the medication statements they contain. Each dosage becomes a
 * distinct daytime, and each daytime becomes one notification at its configured time. The whole
 * list then replaces the stored reminders of this type in one call, and cancelling makes the same
 * call with an empty list.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.types.sequence
import com.ibm.ega.android.common.util.takeIfNotEmpty
import com.ibm.ega.android.communication.models.items.MedicationDaytime
import com.ibm.ega.android.communication.models.items.MedicationStatement
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.notification.EgaNotificationService
import com.ibm.ega.notification.model.item.EgaMedicationTimings
import com.ibm.ega.notification.model.item.NotificationItem
import com.ibm.ega.notification.model.item.NotificationType
import com.ibm.ega.notification.model.item.RecurrenceRule
import io.reactivex.Completable
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

/**
 * Use case to recalculate all medication reminder notifications.
 */
class MedicationReminderNotificationUseCase(
    private val compositionInteractor: Interactor<String, Composition, EgaError>,
    private val notificationService: EgaNotificationService
) : EgaMedicationReminderNotificationUseCase {

    /**
     * Only the contained resources of the last composition from the refresh are read. With no
     * composition the stream is empty, and an empty list is still sent, which is the same call
     * that cancelling makes. distinct relies on MedicationDaytime equality, so two dosages with
     * the same daytime yield one reminder.
     */
    override fun updateMedicationReminderNotifications(
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean
    ): Completable = compositionInteractor.refresh()
        .map { eithers -> eithers.sequence().map { it } }
        .map { it.takeIfNotEmpty()?.last()?.contained ?: emptyList() }
        .toObservable()
        .flatMapIterable { it }
        // We only set up notifications for medication statements
        .filter { resource -> resource is MedicationStatement }
        .map { it as MedicationStatement }
        .flatMapIterable { it.dosage }
        .map { MedicationDaytime.from(it) }
        .distinct()
        .map { medicationDaytime ->
            val observableDate =
                ZonedDateTime.of(LocalDate.now(), medicationTimings.getTime(medicationDaytime), ZoneId.systemDefault())
            // Postpone notification to next day if time already passed
            val date = if (observableDate.isBefore(ZonedDateTime.now())) {
                // For example, with a configured time of 08:00 and now at 09:30, today's 08:00 is
                // before now, so the first alert is tomorrow at 08:00. A time exactly equal to now
                // is not before it and stays today.
                observableDate.plusDays(1L)
            } else observableDate

            // Identifier and pushId both come from the daytime's hashCode, so the same daytime
            // gets the same ids on every run. EVERY_DAY makes the reminder repeat daily.
            NotificationItem(
                identifier = medicationDaytime.hashCode().toString(),
                date = date,
                type = NotificationType.MEDICATION_REMINDER,
                pushId = medicationDaytime.hashCode(),
                recurrenceRule = RecurrenceRule.EVERY_DAY,
                isSnoozable = isSnoozable
            )
        }
        .toList()
        .flatMapCompletable { list ->
            notificationService.refreshNotificationList(list, NotificationType.MEDICATION_REMINDER)
        }

    override fun cancelMedicationReminderNotifications(): Completable = notificationService.refreshNotificationList(
        emptyList(),
        NotificationType.MEDICATION_REMINDER
    )
}
