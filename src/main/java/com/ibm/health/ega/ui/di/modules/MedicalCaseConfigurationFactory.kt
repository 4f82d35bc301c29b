/*
 * Koin factory that builds a MedicalCaseProvider.Configuration whose only input is the
 * CommunicationProvider.Configuration resolved from the module's Koin context. Parameters passed
 * to invoke are ignored.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicalCaseConfigurationFactory(val thisModule: ModuleDefinition) : Function1<ParameterList, MedicalCaseProvider.Configuration> {
    override fun invoke(parameters: ParameterList): MedicalCaseProvider.Configuration {
        // Resolution runs on every invocation. A missing or wrongly typed instance throws before
        // the configuration is built.
        return MedicalCaseProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest(
                "",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition()))!! as CommunicationProvider.Configuration
        )
    }
}
