/*
 * Assembles a GetEncounterProcedureUseCase from dependencies resolved out of the Koin module and
 * ignores the incoming parameters. It gets the appointment and encounter procedure use cases from
 * the ProcedureProvider. It resolves the detail and calendar presentation mappers by type from the
 * same module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupCalendarPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.presentation.CheckupDetailPresentationMapper
import com.ibm.health.ega.ui.checkup.detail.usecase.GetEncounterProcedureUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

class GetEncounterProcedureUseCaseDefinition(private val module: ModuleDefinition) :
    (ParameterList) -> GetEncounterProcedureUseCase {

    override fun invoke(parameters: ParameterList): GetEncounterProcedureUseCase {
        // ProcedureProvider is looked up again for each use case instead of being held in a local
        // variable.
        val procedureOfAppointmentUseCase = module.get<ProcedureProvider>().provideGetProcedureOfAppointmentUseCase()
        val procedureOfEncounterUseCase = module.get<ProcedureProvider>().provideGetProcedureOfEncounterUseCase()
        val detailMapper = module.get<CheckupDetailPresentationMapper>()
        val calendarMapper = module.get<CheckupCalendarPresentationMapper>()

        // The arguments are positional: the appointment use case comes before the encounter use
        // case, and the detail mapper comes before the calendar mapper.
        return GetEncounterProcedureUseCase(
            procedureOfAppointmentUseCase,
            procedureOfEncounterUseCase,
            detailMapper,
            calendarMapper
        )
    }
}
