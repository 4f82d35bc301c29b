package com.ibm.health.ega.ui.config

import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.ToggleConfig

object EgaFeatureConfigProvider {

    data class FeatureConfig(
        val multidevice: Boolean = true
    ) {
        /**
         * Null until a server config arrives. Every check below answers false while it is null.
         */
        internal var toggleConfig: ToggleConfig? = null
    }

    private var configIsOverwritten = false

    /**
     * One shared instance. toggleConfig is changed in place, so config itself is never replaced.
     */
    val config: FeatureConfig by lazy { FeatureConfig() }

    /**
     * Clears the overwritten flag so that server configs are applied again;
     * the given config itself is not applied.
     */
    internal fun setLocalConfig(toggleConfig: ToggleConfig?) {
        configIsOverwritten = false
    }

    /**
     * Will be set only if no local config has been set. Once local config is set
     * remotely updated configs will be discarded.
     */
    internal fun useServerConfig(toggleConfig: ToggleConfig) {
        // Writes into the shared config, so later checks read this toggle set.
        if (configIsOverwritten.not()) config.toggleConfig = toggleConfig
    }

    fun isLocalConfigAllowed() = false

    fun isConfigOverwritten() = configIsOverwritten

    /**
     * A missing toggle config counts as inactive.
     */
    fun checkIfActivated(egaFeature: EgaFeature) = config.toggleConfig?.isFeatureActive(egaFeature = egaFeature) ?: false

    fun checkIfActivated(dataPool: EgaDataPool) = config.toggleConfig?.isDataPoolActive(dataPool) ?: false

    fun checkIfDataPoolSubscriptionIsActivated() = config.toggleConfig?.dataPoolSubscription ?: false

    fun checkIfIsPkv() = config.toggleConfig?.pkv ?: false

    /**
     * True if any one of claims, practitioner connection or care providers is active. A null
     * config gives false.
     */
    fun checkIfDataRequestActivated(): Boolean =
        config.toggleConfig?.isFeatureActive(EgaFeature.CLAIMS) == true || config.toggleConfig?.isFeatureActive(EgaFeature.PRACTITIONER_CONNECTION) == true || config.toggleConfig?.isFeatureActive(EgaFeature.CAREPROVIDERS) == true
}
