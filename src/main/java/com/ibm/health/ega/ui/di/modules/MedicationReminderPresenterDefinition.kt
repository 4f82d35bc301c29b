package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.medication.reminder.MedicationReminderPresenter
import org.koin.dsl.context.ModuleDefinition

/**
 * Definition of [MedicationReminderPresenter]
 *
 * Initialized with [factory]
 * A new instance of [MedicationReminderPresenter] is provided for each caller.
 */
val MedicationReminderPresenterDefinition: ModuleDefinition.() -> Unit = {
    /**
     * Creates a new instance for each caller
     */
    factory {
        // The first three arguments are resolved by type from the Koin context. The notification
        // use case comes from NotificationProvider instead.
        MedicationReminderPresenter(
            koinContext.get(),
            koinContext.get(),
            koinContext.get(),
            koinContext.get<NotificationProvider>().provideMedicationReminderNotificationUseCase()
        )
    }
}
