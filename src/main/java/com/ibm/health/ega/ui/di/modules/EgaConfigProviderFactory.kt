/*
 * Koin factory that hands out the EgaConfigProvider object itself, so every resolution yields that
 * same instance.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.config.EgaConfigProvider
import org.koin.core.parameter.ParameterList

internal object EgaConfigProviderFactory : Function1<ParameterList, EgaConfigProvider> {
    override fun invoke(parameters: ParameterList): EgaConfigProvider = EgaConfigProvider
}
