/*
 * Exposes the medication plan XML use case to Koin. On every invoke it resolves
 * MedicationPlanXMLProvider from the module's registry and returns the use case that provider
 * supplies.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class MedicationPlanXMLUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, EgaMedicationPlanXMLUseCase> {

    override fun invoke(it: ParameterList): EgaMedicationPlanXMLUseCase {
        // The registry returns Any, and the cast to MedicationPlanXMLProvider throws
        // ClassCastException if another type is bound.
        return module.koinContext.instanceRegistry.resolve<Any>(
            InstanceRequest("", MedicationPlanXMLProvider::class, null, emptyParameterDefinition())
        )
            .let { it as MedicationPlanXMLProvider }
            .provideMedicationPlanXMLUseCase()
    }
}
