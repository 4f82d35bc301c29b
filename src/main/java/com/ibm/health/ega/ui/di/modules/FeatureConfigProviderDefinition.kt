/*
 * Hands the EgaFeatureConfigProvider object itself to Koin as a single, so it can be injected like
 * any other dependency.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import org.koin.core.parameter.ParameterList

internal object FeatureConfigProviderDefinition : (ParameterList) -> EgaFeatureConfigProvider {
    override fun invoke(parameters: ParameterList): EgaFeatureConfigProvider = EgaFeatureConfigProvider
}
