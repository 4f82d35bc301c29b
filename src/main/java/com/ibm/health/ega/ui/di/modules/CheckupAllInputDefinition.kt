/*
 * Registers a Koin factory that builds a new CheckupAllInputPresenter on each injection, passing
 * it interactors and use cases taken from the appointment, procedure, timeline and notification
 * providers. Checkup entities come from an entity store of the MasterStore bound under the name
 * "temporary". The store's second argument and the presenter's last argument are resolved by type
 * alone from the same module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.checkup.CheckupEntity
import com.ibm.health.ega.ui.checkup.entryflow.allinput.CheckupAllInputPresenter
import com.ibm.health.ega.ui.common.persistence.MasterStore
import org.koin.dsl.context.ModuleDefinition

internal object CheckupAllInputDefinition {
    /**
     * This is an extension on ModuleDefinition, so it must run inside a Koin module block for its
     * get calls to resolve.
     */
    fun ModuleDefinition.invoke() {
        // Because this is a factory and not a single, every injection gets its own presenter
        // instance.
        factory {
            CheckupAllInputPresenter(
                    get<AppointmentProvider>().provideAppointmentTypeInteractor(),
                    get<AppointmentProvider>().provideAppointmentInteractor(),
                    get<ProcedureProvider>().provideProcedureInteractor(),
                    get<ProcedureProvider>().provideGetAddProcedureToAppointmentUseCase(),
                    get<TimelineProvider>().providePaginatingTimelineInteractor(),
                    get<ProcedureProvider>().provideGetProcedureOfAppointmentUseCase(),
                    get<ProcedureProvider>().provideUpdateAppointmentProcedureUseCase(),
                    get<NotificationProvider>().provideCheckupNotificationUseCase(),
                    // Checkup entities are kept in the store registered as "temporary"
                    get<MasterStore>("temporary")
                            .getEntityStore(CheckupEntity::class.java, get()),
                    get()
            )
        }
    }
}
