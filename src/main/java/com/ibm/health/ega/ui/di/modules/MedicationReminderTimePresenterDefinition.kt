/*
 * Registers a Koin factory that creates a new MedicationReminderTimePresenter on each request,
 * resolving both arguments by type.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.reminder.timepicker.MedicationReminderTimePresenter
import org.koin.dsl.context.ModuleDefinition

val MedicationReminderTimePresenterDefinition: ModuleDefinition.() -> Unit = {
    factory {
        MedicationReminderTimePresenter(
            koinContext.get(),
            koinContext.get()
        )
    }
}
