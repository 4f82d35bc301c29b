package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.procedure.di.ProcedureComponent

/**
 * The constructor is private, so instances are only created through Factory.
 */
class ProcedureProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    object Factory : DependencyProvider.Factory<Configuration, ProcedureProvider>() {
        override fun create(configuration: Configuration) =
            ProcedureProvider(configuration)
    }

    /**
     * The component is created once, when the provider is constructed, so every provide method
     * below draws from this same graph.
     */
    private val procedureComponent = ProcedureComponent.create(configuration)

    /**
     * Each call goes through get() on the component, so whether a fresh instance is returned
     * depends on how the component scopes it.
     */
    fun provideActivityDefinitionInteractor() = procedureComponent.activityDefinitionInteractor.get()
    fun provideProcedureInteractor(): EgaProcedureInteractor = procedureComponent.procedureInteractor.get()
    fun provideConsentInteractor() = procedureComponent.consentInteractor.get()

    // UseCases
    fun provideGetAddProcedureToAppointmentUseCase() = procedureComponent.addProcedureToAppointmentUseCase.get()

    fun provideGetAppointmentsFromProceduresUseCase() = procedureComponent.getAppointmentsFromProceduresUseCase.get()

    fun provideGetProcedureOfAppointmentUseCase() = procedureComponent.getProcedureOfAppointmentUseCase.get()

    fun provideGetProcedureOfEncounterUseCase() = procedureComponent.getProcedureOfEncounterUseCase.get()

    fun provideUpdateAppointmentProcedureUseCase() = procedureComponent.updateAppointmentProcedureUseCase.get()

    fun provideGetEncountersFromProceduresUseCase() = procedureComponent.getEncountersFromProceduresUseCase.get()

    fun provideCheckupExaminationGroupUseCase() = procedureComponent.checkupExaminationGroupUseCase.get()

    fun provideCheckupExaminationGroupStatusUseCase() = procedureComponent.checkupExaminationGroupStatusUseCase.get()

    fun provideCheckupExaminationsByActivityDefinitionUseCase() = procedureComponent.checkupExaminationsByActivityDefinitionUseCase.get()
}
