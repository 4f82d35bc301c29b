/*
 * Produces a MedicationPlanXMLProvider.Configuration from instances held in the Koin registry of
 * the wrapped module. These are the communication configuration, the Android Context, and the
 * OAuth client id and identity provider tag read from EgaConfigProvider's config. Because it is a
 * Function1 of ParameterList, an instance can serve wherever such a function is expected.
 */
package com.ibm.health.ega.ui.di.modules

import android.content.Context
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [MedicationPlanXMLProvider].
 */
internal class MedicationPlanXMLProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, MedicationPlanXMLProvider.Configuration> {

    /**
     * Resolution happens at call time in argument order. EgaConfigProvider is looked up twice,
     * once for each OAuth field, and a failed lookup or cast ends invoke with an exception.
     */
    override fun invoke(parameterList: ParameterList): MedicationPlanXMLProvider.Configuration =
        MedicationPlanXMLProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration,
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                Context::class,
                null,
                emptyParameterDefinition())) as Context,
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().egaOAuthClientConfig.oAuthClientId,
            (thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                EgaConfigProvider::class,
                null,
                emptyParameterDefinition())) as EgaConfigProvider).getConfig().egaOAuthClientConfig.identityProviderTag
        )
}
