/*
 * Builds a MedicationProvider.Configuration from nothing but the
 * CommunicationProvider.Configuration found in the Koin registry of the module passed to the
 * constructor.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.medication.MedicationProvider
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Helper class for resolving configuration for [MedicationProvider].
 */
internal class MedicationProviderConfigResolver(private val thisModule: ModuleDefinition) :
    Function1<ParameterList, MedicationProvider.Configuration> {

    /**
     * The lookup is repeated on every invoke, and the as cast throws if resolve returns null or an
     * object of another type.
     */
    override fun invoke(parameterList: ParameterList): MedicationProvider.Configuration =
        MedicationProvider.Configuration(
            thisModule.koinContext.instanceRegistry.resolve(InstanceRequest("",
                CommunicationProvider.Configuration::class,
                null,
                emptyParameterDefinition())) as CommunicationProvider.Configuration)
}
