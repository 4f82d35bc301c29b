/*
 * Exposes EgaFeatureConfigProvider.config as a Koin definition. It is registered as single, so the
 * value is read once, on first resolution.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import org.koin.core.parameter.ParameterList

internal object FeatureConfigDefinition : (ParameterList) -> EgaFeatureConfigProvider.FeatureConfig {
    override fun invoke(parameters: ParameterList): EgaFeatureConfigProvider.FeatureConfig =
        EgaFeatureConfigProvider.config
}
