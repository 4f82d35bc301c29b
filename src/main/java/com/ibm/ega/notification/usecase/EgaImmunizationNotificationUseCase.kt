/*
 * Contract for refreshing immunization notifications as a single Completable operation.
 */
package com.ibm.ega.notification.usecase

import io.reactivex.Completable

interface EgaImmunizationNotificationUseCase {
    fun updateImmunizationNotifications(): Completable
}
