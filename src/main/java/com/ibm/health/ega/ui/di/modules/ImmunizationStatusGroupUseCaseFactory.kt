/*
 * Hands out the immunization status group use case owned by ImmunizationProvider. Invoke looks the
 * provider up in the module's Koin registry and returns the use case that provider supplies,
 * without wrapping it.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

@Suppress("FunctionName")
internal class ImmunizationStatusGroupUseCaseFactory(private val module: ModuleDefinition) :
    Function1<ParameterList, EgaImmunizationStatusGroupUseCase> {

    override fun invoke(it: ParameterList): EgaImmunizationStatusGroupUseCase {
        // The lookup yields Any, so the cast in the let block fixes the provider type before the
        // method call.
        return module.koinContext.instanceRegistry.resolve<Any>(
            InstanceRequest("", ImmunizationProvider::class, null, emptyParameterDefinition())
        )
            .let { it as ImmunizationProvider }
            .provideImmunizationStatusGroupUseCase()
    }
}
