/*
 * Hands out the procedure feature's interactors and use cases from one dependency component built
 * from a communication configuration. Instances come only from the Factory object because the
 * constructor is private. The component is created once per provider, and each provide method
 * forwards to a component getter and calls get() on what that getter returns.
 */
package com.ibm.ega.android.procedure

import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.procedure.di.ProcedureComponent

/**
 * Private so that callers go through Factory, whose create method wraps the given configuration in
 * a new provider.
 */
class ProcedureProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    object Factory : DependencyProvider.Factory<Configuration, ProcedureProvider>() {
        override fun create(configuration: Configuration) =
            ProcedureProvider(configuration)
    }

    /**
     * Built during construction, so every provide call on this instance reads from the same
     * component.
     */
    private val procedureComponent = ProcedureComponent.create(configuration)

    fun provideActivityDefinitionInteractor() = procedureComponent.getActivityDefinitionInteractor().get()
    /**
     * Only this accessor declares its return type; the others take whatever type the component
     * getter exposes.
     */
    fun provideProcedureInteractor(): EgaProcedureInteractor = procedureComponent.getProcedureInteractor().get()
    fun provideConsentInteractor() = procedureComponent.getConsentInteractor().get()

    // UseCases
    fun provideGetAddProcedureToAppointmentUseCase() = procedureComponent.getAddProcedureToAppointmentUseCase().get()

    fun provideGetAppointmentsFromProceduresUseCase() = procedureComponent.getGetAppointmentsFromProceduresUseCase().get()

    fun provideGetProcedureOfAppointmentUseCase() = procedureComponent.getGetProcedureOfAppointmentUseCase().get()

    fun provideGetProcedureOfEncounterUseCase() = procedureComponent.getGetProcedureOfEncounterUseCase().get()

    fun provideUpdateAppointmentProcedureUseCase() = procedureComponent.getUpdateAppointmentProcedureUseCase().get()

    fun provideGetEncountersFromProceduresUseCase() = procedureComponent.getGetEncountersFromProceduresUseCase().get()

    fun provideCheckupExaminationGroupUseCase() = procedureComponent.getCheckupExaminationGroupUseCase().get()

    fun provideCheckupExaminationGroupStatusUseCase() = procedureComponent.getCheckupExaminationGroupStatusUseCase().get()

    fun provideCheckupExaminationsByActivityDefinitionUseCase() = procedureComponent.getCheckupExaminationsByActivityDefinitionUseCase().get()
}
