/*
 * Registers the Koin factories behind the checkup detail screen: two presentation mappers, the
 * encounter-procedure use case and a delete use case that combines the imported and manual
 * deletion paths. The presenter factory takes the checkup id and type as injection parameters and
 * resolves its remaining arguments from these registrations.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.timeline.EgaDeleteTimelineItemUseCase
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.checkup.CheckupType
import com.ibm.health.ega.ui.checkup.detail.CheckupDetailPresenter
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.usecase.DeleteCheckupUseCase
import com.ibm.health.ega.ui.checkup.detail.usecase.GetEncounterProcedureUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteImportedCheckupUseCase
import com.ibm.health.ega.ui.checkup.usecase.DeleteManualCheckupUseCase
import org.koin.dsl.context.ModuleDefinition

internal object CheckupDetailActivityDefinition : (ModuleDefinition) -> Unit {
    override fun invoke(moduleDefinition: ModuleDefinition) {
        with(moduleDefinition) {
            moduleDefinition.factory { CheckupDetailPresentationMapper() }
            moduleDefinition.factory { CheckupCalendarPresentationMapper() }
            moduleDefinition.factory(definition = GetEncounterProcedureUseCaseDefinition(moduleDefinition))
            moduleDefinition.factory {
                // Deleting an imported checkup needs the encounter and procedure interactors plus
                // the checkup notification use case. The manual path below needs appointments,
                // timeline-item deletion and procedures.
                val deleteImported = DeleteImportedCheckupUseCase(get<EncounterProvider>().provideEncounterInteractor(), get<ProcedureProvider>().provideProcedureInteractor(), get<NotificationProvider>().provideCheckupNotificationUseCase())
                val appointmentInteractor = get<AppointmentProvider>().provideAppointmentInteractor()
                val procedureInteractor = get<ProcedureProvider>().provideProcedureInteractor()
                val deleteManual = DeleteManualCheckupUseCase(appointmentInteractor, get<EgaDeleteTimelineItemUseCase>(), procedureInteractor)
                DeleteCheckupUseCase(deleteImported, deleteManual)
            }
            // Callers must pass checkupId and checkupType as parameters, in that order, when
            // resolving. The three get() calls are matched by CheckupDetailPresenter's parameter
            // types, so each needs a registration in scope.
            moduleDefinition.factory { (checkupId: String, checkupType: CheckupType) -> CheckupDetailPresenter(checkupId, checkupType, get(), get(), get()) }
        }
    }
}
