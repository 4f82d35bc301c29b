/*
 * Holds a replaceable supplier of the environment and OAuth config, so setConfigProvider must be
 * called before getConfig.
 */
package com.ibm.health.ega.ui.config

object EgaConfigProvider {

    data class EgaConfig(
        val environment: EgaEnvironment,
        val egaOAuthClientConfig: EgaOAuthClientConfig
    )

    private var configProvider: () -> EgaConfig? = { null }

    fun setConfigProvider(egaConfigProvide: () -> EgaConfig) {
        configProvider = egaConfigProvide
    }

    /**
     * The supplier runs on every call, and the default supplier returns null, so this throws
     * IllegalStateException until a provider is set.
     */
    fun getConfig(): EgaConfig = configProvider() ?: throw IllegalStateException("An EgaConfig must be provided")

}
