/*
 * Contract for refreshing checkup notifications as a single Completable operation.
 */
package com.ibm.ega.notification.usecase

import io.reactivex.Completable

interface EgaCheckupNotificationUseCase {
    fun updateCheckupNotifications(): Completable
}
