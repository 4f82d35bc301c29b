/*
 * Creates a MedicationProtocolPresenter per request by first assembling a
 * GetMedicationProtocolUseCase from registry-resolved parts. The id comes from the first request
 * parameter. The plan display use case and the composition tracking interactor come from their
 * providers, while the reminder watch-timing use case and the scheduler provider are resolved
 * directly. The presenter receives only the composed use case plus the scheduler, not the
 * individual collaborators.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.health.ega.ui.medication.list.presentation.ActiveMedicationMapper
import com.ibm.health.ega.ui.medication.protocol.MedicationProtocolPresenter
import com.ibm.health.ega.ui.medication.reminder.usecase.MedicationReminderWatchTimingUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationProtocolUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationProtocolPresenterFactory(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, MedicationProtocolPresenter> {

    override fun invoke(parameterHolder: ParameterList): MedicationProtocolPresenter {
        // The caller must supply the id as the first request parameter; an absent or non-String
        // value fails at this cast.
        val id: String = parameterHolder.component1()
        val getMedicationPlanForDisplayUseCase: EgaGetMedicationPlanForDisplayUseCase =
            thisModule.koinContext.instanceRegistry.resolve<MedicationPlanXMLProvider>(
                InstanceRequest("", MedicationPlanXMLProvider::class, null, emptyParameterDefinition())
            ).provideGetMedicationPlanForDisplayUseCase()
        // This use case is resolved as a registered bean by its own class under the empty name, so
        // it must have a default definition somewhere in the reachable Koin context.
        val watchTimingUseCase: MedicationReminderWatchTimingUseCase =
            thisModule.koinContext.instanceRegistry.resolve<MedicationReminderWatchTimingUseCase>(
                InstanceRequest("", MedicationReminderWatchTimingUseCase::class, null, emptyParameterDefinition())
            )
        val compositionTrackingInteractor: CompositionTrackingInteractor =
            thisModule.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideCompositionTrackingInteractor()
        // The use case is constructed here rather than resolved, so each presenter owns a separate
        // instance. Its ActiveMedicationMapper is likewise created fresh each time.
        val getMedicationProtocolUseCase = GetMedicationProtocolUseCase(
            getMedicationPlanForDisplayUseCase,
            watchTimingUseCase,
            compositionTrackingInteractor,
            ActiveMedicationMapper()
        )
        val schedulerProvider: SchedulerProvider =
            thisModule.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        // The presenter sees the composed use case only, so changes to its inputs are made in the
        // construction above, not here.
        return MedicationProtocolPresenter(
            id,
            getMedicationProtocolUseCase,
            schedulerProvider
        )
    }
}
