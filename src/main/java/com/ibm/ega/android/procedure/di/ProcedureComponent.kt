/*
 * Declares the Dagger component that builds the procedure feature's interactors and use cases from
 * ProcedureModule, with a ProcedureProvider.Configuration supplied from outside. Callers get a
 * component through create, which hands the configuration to the builder so module bindings can
 * depend on it. Dependencies are then pulled out through Lazy accessors. Singleton scope ties
 * shared bindings to one component instance, so two components hold separate object graphs.
 */
package com.ibm.ega.android.procedure.di

import com.ibm.ega.android.common.EgaFilteringList
import com.ibm.ega.android.communication.models.items.ActivityDefinition
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter
import com.ibm.ega.android.procedure.EgaProcedureConsentInteractor
import com.ibm.ega.android.procedure.EgaProcedureInteractor
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupStatusUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationGroupUseCase
import com.ibm.ega.android.procedure.usecase.EgaCheckupExaminationsByActivityDefinitionUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaAddProcedureToAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetAppointmentsFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaGetProcedureOfAppointmentUseCase
import com.ibm.ega.android.procedure.usecase.appointment.EgaUpdateAppointmentProcedureUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetEncountersFromProceduresUseCase
import com.ibm.ega.android.procedure.usecase.encounter.EgaGetProcedureOfEncounterUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ProcedureModule::class
    ]
)
/**
 * Dagger component for the ProcedureProvider.
 */
interface ProcedureComponent {

    /**
     * Each Lazy defers building its object until get() is first called, then returns that same
     * instance on later calls, so unused features cost nothing.
     */
    fun getConsentInteractor(): Lazy<EgaProcedureConsentInteractor>

    fun getAddProcedureToAppointmentUseCase(): Lazy<EgaAddProcedureToAppointmentUseCase>

    fun getGetAppointmentsFromProceduresUseCase(): Lazy<EgaGetAppointmentsFromProceduresUseCase>

    fun getGetProcedureOfAppointmentUseCase(): Lazy<EgaGetProcedureOfAppointmentUseCase>

    fun getGetProcedureOfEncounterUseCase(): Lazy<EgaGetProcedureOfEncounterUseCase>

    fun getGetEncountersFromProceduresUseCase(): Lazy<EgaGetEncountersFromProceduresUseCase>

    fun getUpdateAppointmentProcedureUseCase(): Lazy<EgaUpdateAppointmentProcedureUseCase>

    fun getCheckupExaminationsByActivityDefinitionUseCase(): Lazy<EgaCheckupExaminationsByActivityDefinitionUseCase>

    fun getCheckupExaminationGroupUseCase(): Lazy<EgaCheckupExaminationGroupUseCase>

    fun getCheckupExaminationGroupStatusUseCase(): Lazy<EgaCheckupExaminationGroupStatusUseCase>

    fun getProcedureInteractor(): Lazy<EgaProcedureInteractor>

    /**
     * Exposes a filtering list of ActivityDefinition items queried with ActivityDefinitionFilter,
     * typed by interface rather than by a concrete interactor class.
     */
    fun getActivityDefinitionInteractor(): Lazy<EgaFilteringList<ActivityDefinitionFilter, ActivityDefinition>>

    @Component.Builder
    interface ProcedureComponentBuilder {

        // Puts the configuration into the graph as an instance so any binding can inject it;
        // build() throws if this was never called.
        @BindsInstance
        fun configuration(configuration: ProcedureProvider.Configuration): ProcedureComponentBuilder

        fun build(): ProcedureComponent
    }

    companion object {
        /**
         * Each call yields a new component and so new singletons; reuse one instance to share
         * state.
         */
        fun create(configuration: ProcedureProvider.Configuration): ProcedureComponent {
            return DaggerProcedureComponent.builder()
                .configuration(configuration)
                .build()
        }
    }
}
