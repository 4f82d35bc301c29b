/*
 * Connects the local config screen to EgaFeatureConfigProvider. On bind, it turns the provider's
 * current toggleConfig into named on/off options for the view, and it turns the names the user
 * checked back into a ToggleConfig that it stores as the local config. Option names are the
 * EgaFeature and EgaDataPool enum names plus two fixed names for the private insurer and data
 * subscription flags.
 */
package com.ibm.health.ega.ui.authentication.login.config

import com.ibm.ega.android.communication.models.items.EgaDataPool
import com.ibm.ega.android.communication.models.items.EgaFeature
import com.ibm.ega.android.communication.models.items.Insurance
import com.ibm.ega.android.communication.models.items.ToggleConfig
import com.ibm.health.ega.ui.common.presenter.BasePresenter
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider

internal class LocalConfigPresenter : BasePresenter<LocalConfigView>() {

    companion object {
        private const val PKV = "PRIVATE_INSURER"
        private const val DATA_SUBSCRIPTION = "DATA_SUBSCRIPTION"
    }

    override fun afterBind(view: LocalConfigView) {
        view.showConfigOptions(setupConfigOptions())
    }

    fun updateActiveFeatures(selectedOptions: List<String>) {
        EgaFeatureConfigProvider.setLocalConfig(mapToFeatureToggle(selectedOptions))
        // The view may already be unbound, in which case nothing is dismissed.
        view?.finish()
    }

    fun clearLocalConfig() {
        EgaFeatureConfigProvider.setLocalConfig(null)
    }

    /**
     * Enabled means an override is active, which is distinct from whether the provider holds any
     * toggleConfig.
     */
    fun isLocalConfigEnabled(): Boolean = EgaFeatureConfigProvider.isConfigOverwritten()

    fun isLocalConfigAvailable(): Boolean = EgaFeatureConfigProvider.config.toggleConfig != null

    /**
     * Names are matched exactly against enum names, and unmatched names are dropped. For example,
     * the input PRIVATE_INSURER plus one feature name gives pkv true, that one feature, no data
     * pools and dataPoolSubscription false. insuranceProvider is always UNKNOWN.
     */
    private fun mapToFeatureToggle(options: List<String>): ToggleConfig {
        val activeFeatures: MutableList<EgaFeature> = mutableListOf()
        val configuredDataPools = mutableListOf<EgaDataPool>()
        EgaFeature.values().forEach { feature ->
            if (options.contains(feature.name)) {
                activeFeatures.add(feature)
            }
        }
        EgaDataPool.values().forEach { dataPool ->
            if (options.contains(dataPool.name)) {
                configuredDataPools.add(dataPool)
            }
        }

        return ToggleConfig(
            insuranceProvider = Insurance.UNKNOWN,
            activeFeatures = activeFeatures,
            dataPoolConfigurations = configuredDataPools,
            pkv = options.contains(PKV),
            dataPoolSubscription = options.contains(DATA_SUBSCRIPTION)
        )
    }

    /**
     * The list order is PKV, DATA_SUBSCRIPTION, the features, then the data pools. UNKNOWN entries
     * are never offered, and a null toggleConfig makes every flag false.
     */
    private fun setupConfigOptions(): List<Pair<String, Boolean>> {
        val config = EgaFeatureConfigProvider.config
        return config.toggleConfig.let { toggleConfig ->
            val isPkv = toggleConfig?.pkv == true
            val isDiSubscribed = toggleConfig?.dataPoolSubscription == true
            val activeFeatureToggles = EgaFeature.values().filter { it != EgaFeature.UNKNOWN }.map { entry ->
                entry.name to (toggleConfig?.activeFeatures?.contains(entry) ?: false)
            }
            val dataPoolToggles =
                EgaDataPool.values().filter { it != EgaDataPool.UNKNOWN }.map { entry ->
                    entry.name to (toggleConfig?.dataPoolConfigurations?.contains(entry) ?: false)
                }
            val pkvToggle = PKV to isPkv
            val diToggle = DATA_SUBSCRIPTION to isDiSubscribed
            mutableListOf<Pair<String, Boolean>>().apply {
                add(pkvToggle)
                add(diToggle)
                addAll(activeFeatureToggles)
                addAll(dataPoolToggles)
            }.toList()
        }
    }

}
