/*
 * Builds a new MedicationPlanDetailPresenter each time Koin invokes it, taking the plan id from
 * the request parameters and fetching collaborators from the Koin instance registry. Three
 * providers are resolved only to be asked for a specific use case or interactor, SchedulerProvider
 * is resolved and used directly, and the mapper is constructed locally. The module passed in by
 * the registration supplies the Koin context for every lookup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailMapper
import com.ibm.health.ega.ui.medication.plan.details.MedicationPlanDetailPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * The module is kept only for its koinContext, whose instance registry serves every lookup made in
 * invoke.
 */
internal class MedicationPlanDetailPresenterFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, MedicationPlanDetailPresenter> {

    override fun invoke(parameterHolder: ParameterList): MedicationPlanDetailPresenter {
        // The id must be the first value passed with the request; a missing or non-String value
        // fails here, before any dependency is resolved.
        val id: String = parameterHolder.component1()
        // An empty name and no parameters make each lookup target the default, unnamed definition
        // of the requested class. MedicationPlanXMLProvider is looked up once for each use case.
        val removeMedicationPlanUseCase: EgaRemoveMedicationPlanUseCase =
            thisModule.koinContext.instanceRegistry.resolve<MedicationPlanXMLProvider>(
                InstanceRequest("", MedicationPlanXMLProvider::class, null, emptyParameterDefinition())
            ).provideRemoveMedicationPlanUseCase()
        val getMedicationPlanForDisplayUseCase: EgaGetMedicationPlanForDisplayUseCase =
            thisModule.koinContext.instanceRegistry.resolve<MedicationPlanXMLProvider>(
                InstanceRequest("", MedicationPlanXMLProvider::class, null, emptyParameterDefinition())
            ).provideGetMedicationPlanForDisplayUseCase()
        // A fresh mapper is built for each presenter instead of being resolved, so it never needs
        // a registry entry.
        val mapper = MedicationPlanDetailMapper()
        val consentInteractor: EgaConsentInteractor =
            thisModule.koinContext.instanceRegistry.resolve<CommunicationProvider>(
                InstanceRequest("", CommunicationProvider::class, null, emptyParameterDefinition())
            ).provideConsentInteractor()
        val compositionTrackingInteractor: CompositionTrackingInteractor =
            thisModule.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideCompositionTrackingInteractor()
        val schedulerProvider: SchedulerProvider =
            thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        // Arguments are passed by position. They follow the constructor's order, not the order in
        // which they were resolved above.
        return MedicationPlanDetailPresenter(
            id,
            consentInteractor,
            getMedicationPlanForDisplayUseCase,
            removeMedicationPlanUseCase,
            mapper,
            compositionTrackingInteractor,
            schedulerProvider
        )
    }
}
