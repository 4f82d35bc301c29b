/*
 * Builds a GetGroupedCheckupsUseCase for one checkup group, identified by a name and a code. Both
 * values arrive as Koin parameters, for example from GroupParameters in
 * CheckupGroupPresenterDefinition. The name also serves as the parameter for the
 * CheckupGroupPresentationMapper. The examination-group use cases, consent, appointment and
 * encounter use cases come from ProcedureProvider, and the user profile interactor comes from
 * ProfileProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.health.ega.ui.checkup.group.presentation.CheckupGroupPresentationMapper
import com.ibm.health.ega.ui.checkup.group.usecase.GetGroupedCheckupsUseCase
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.parametersOf
import org.koin.dsl.context.ModuleDefinition

class GetGroupedCheckupsUseCaseDefinition(private val module: ModuleDefinition) :
    (ParameterList) -> GetGroupedCheckupsUseCase {

    override fun invoke(parameters: ParameterList): GetGroupedCheckupsUseCase {
        // The name must come first and the code second, the same order GroupParameters produces.
        val (groupName: String, groupCode: String) = parameters
        val examinationGroupUseCase =
            module.get<ProcedureProvider>().provideCheckupExaminationGroupUseCase()
        val examinationGroupStatusUseCase =
            module.get<ProcedureProvider>().provideCheckupExaminationGroupStatusUseCase()
        // Only the group name is passed, which matches the single-parameter mapper factory in
        // CheckupModuleDefinitions.
        val mapper = module.get<CheckupGroupPresentationMapper> {
            parametersOf(
                groupName
            )
        }
        val userProfileInteractor = module.get<ProfileProvider>().provideUserProfileInteractor()
        val consentInteractor = module.get<ProcedureProvider>().provideConsentInteractor()
        val appointmentsUseCase = module.get<ProcedureProvider>().provideGetAppointmentsFromProceduresUseCase()
        val encountersUseCase = module.get<ProcedureProvider>().provideGetEncountersFromProceduresUseCase()

        // The examination group use case is resolved first but passed last, so the argument order
        // differs from the order of resolution above.
        return GetGroupedCheckupsUseCase(
            groupName,
            groupCode,
            examinationGroupStatusUseCase,
            userProfileInteractor,
            mapper,
            consentInteractor,
            appointmentsUseCase,
            encountersUseCase,
            examinationGroupUseCase
        )
    }
}
