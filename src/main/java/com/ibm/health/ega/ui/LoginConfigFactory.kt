/*
 * Builds a new login configuration on each call, always set to the DEV environment with the empty
 * OAuth client configuration.
 */
package com.ibm.health.ega.ui

import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaEnvironment
import com.ibm.health.ega.ui.config.EgaOAuthClientConfig

object LoginConfigFactory: () -> EgaConfigProvider.EgaConfig {

    override fun invoke(): EgaConfigProvider.EgaConfig {
        return EgaConfigProvider.EgaConfig(
            EgaEnvironment.DEV,
            EgaOAuthClientConfig.Empty
        )
    }
}
