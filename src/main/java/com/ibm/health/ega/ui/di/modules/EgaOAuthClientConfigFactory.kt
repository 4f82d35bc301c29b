/*
 * Exposes the OAuth client settings from EgaConfigProvider's config as a Koin definition, which
 * PrerequisitesFulfilledUseCaseFactory then resolves through the module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig
import org.koin.core.parameter.ParameterList

internal object EgaOAuthClientConfigFactory : (ParameterList) -> EgaOAuthClientConfig {
    override fun invoke(parameters: ParameterList): EgaOAuthClientConfig {

        return EgaConfigProvider.getConfig().egaOAuthClientConfig
    }
}
