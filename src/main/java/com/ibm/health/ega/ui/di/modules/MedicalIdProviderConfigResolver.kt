/*
 * Builds a MedicalIdProvider.Configuration whose single argument is the
 * CommunicationProvider.Configuration resolved from the Koin registry of the stored module. The
 * lookup runs on each invoke call, not at construction, so it sees the registry as it stands at
 * call time.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [MedicalIdProvider].
 */
internal class MedicalIdProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, MedicalIdProvider.Configuration> {

    override fun invoke(parameterList: ParameterList): MedicalIdProvider.Configuration =
        MedicalIdProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration)
}
