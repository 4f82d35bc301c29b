package com.ibm.ega.notification

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.notification.di.NotificationComponent
import com.ibm.ega.notification.usecase.EgaCheckupNotificationUseCase
import com.ibm.ega.notification.usecase.EgaImmunizationNotificationUseCase
import com.ibm.ega.notification.usecase.EgaMedicationReminderNotificationUseCase
import com.ibm.ega.notification.usecase.EgaRescheduleNotificationUseCase

/**
 * The constructor is private, so instances are created only through Factory.create.
 */
class NotificationProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * The component is built once per provider from its configuration, and every provide call
     * below resolves from that same component.
     */
    private val notificationComponent = NotificationComponent.create(configuration)

    object Factory : DependencyProvider.Factory<Configuration, NotificationProvider>() {
        override fun create(configuration: Configuration) = NotificationProvider(configuration)
    }

    /**
     * Only delegates to the inherited default.
     */
    override fun version(): Version = super.version()

    /**
     * Immunization notification use case
     */
    fun provideImmunizationNotificationUseCase(): EgaImmunizationNotificationUseCase {
        // Resolved through get() on every call. Whether the same instance is returned each time
        // depends on how the component binds it.
        return notificationComponent.getImmunizationNotificationUseCase().get()
    }

    /**
     * Checkup notification use case
     */
    fun provideCheckupNotificationUseCase(): EgaCheckupNotificationUseCase {
        return notificationComponent.getCheckupNotificationUseCase().get()
    }

    /**
     * Rescheduling notification use case
     */
    fun provideRescheduleNotificationUseCase(): EgaRescheduleNotificationUseCase {
        return notificationComponent.getRescheduleNotificationUseCase().get()
    }

    /**
     * Get medication reminder Notification Use Case
     */
    fun provideMedicationReminderNotificationUseCase(): EgaMedicationReminderNotificationUseCase {
        return notificationComponent.getMedicationReminderNotificationUseCase().get()
    }

    /**
     * Provides interactor which can:
     * - register a notification to the storage
     * - update the previous notification with the latest list given in parameter
     * - remove obsolete notifications
     * @return [EgaNotificationInteractor]
     */
    fun provideNotificationInteractor(): EgaNotificationInteractor {
        return notificationComponent.getNotificationInteractor().get()
    }

    /**
     * Provides interactor which can:
     * - list all notifications
     * - get unread notifications count
     * - mark notifications as read
     * @return [EgaNotificationCenterInteractor]
     */
    fun provideNotificationCenterInteractor(): EgaNotificationCenterInteractor {
        return notificationComponent.getNotificationCenterInteractor().get()
    }

    /**
     * The properties are read-only and are used once, when the provider is created. A copy with
     * other values only takes effect in a new provider.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )
}
