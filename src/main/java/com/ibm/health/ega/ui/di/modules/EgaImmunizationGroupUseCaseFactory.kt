/*
 * Hands out the EgaImmunizationGroupUseCase that the ImmunizationProvider from the Koin module
 * supplies; this factory only forwards the lookup and ignores any parameters passed in.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class EgaImmunizationGroupUseCaseFactory(
    private val module: ModuleDefinition
) : (ParameterList) -> EgaImmunizationGroupUseCase {
    override fun invoke(parameters: ParameterList): EgaImmunizationGroupUseCase {

        return module.get<ImmunizationProvider>().provideImmunizationGroupUseCase()
    }
}
