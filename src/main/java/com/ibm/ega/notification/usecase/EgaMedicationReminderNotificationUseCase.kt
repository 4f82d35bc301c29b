/*
 * Updates medication reminder notifications from the given timings, which are snoozable only when
 * asked. A separate call cancels medication reminder notifications.
 */
package com.ibm.ega.notification.usecase

import com.ibm.ega.notification.model.item.EgaMedicationTimings
import io.reactivex.Completable

interface EgaMedicationReminderNotificationUseCase {

    fun updateMedicationReminderNotifications(
        medicationTimings: EgaMedicationTimings,
        isSnoozable: Boolean = false
    ): Completable

    fun cancelMedicationReminderNotifications(): Completable
}
