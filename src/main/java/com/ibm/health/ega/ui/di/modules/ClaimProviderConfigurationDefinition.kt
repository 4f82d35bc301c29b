/*
 * Wraps the shared communication configuration in a ClaimProvider configuration. As a factory in
 * appModuleDefinition, it builds a new instance on each injection.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.claim.ClaimProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class ClaimProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> ClaimProvider.Configuration {
    override fun invoke(parameters: ParameterList): ClaimProvider.Configuration =
        ClaimProvider.Configuration(communicationConfiguration = thisModule.get())
}
