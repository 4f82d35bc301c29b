/*
 * Builds the AppointmentProvider configuration. Its only constructor argument is resolved from
 * Koin by the type that parameter expects, and the invocation parameters are ignored.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.appointment.AppointmentProvider
import org.koin.core.parameter.ParameterList
import org.koin.dsl.context.ModuleDefinition

internal class AppointmentProviderConfigurationDefinition(private val thisModule: ModuleDefinition) :
    (ParameterList) -> AppointmentProvider.Configuration {
    override fun invoke(parameters: ParameterList): AppointmentProvider.Configuration =
        AppointmentProvider.Configuration(communicationConfiguration = thisModule.get())
}
