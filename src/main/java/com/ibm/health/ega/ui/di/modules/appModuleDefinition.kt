package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

/**
 * Each configuration resolves its dependencies by type only when first requested, so declaration
 * order here does not matter; as singles, all share one CommunicationProvider.Configuration
 * instance.
 */
internal val appModuleDefinition: ModuleDefinition.() -> Unit = {

    /*
     * FEATURE CONFIGURATION
     */
    single(definition = FeatureConfigProviderDefinition)

    single(definition = FeatureConfigDefinition)

    /*
     * COMMUNICATION CONFIGURATION
     */
    single(definition = CommunicationConfigurationDefinition(this))

    single(definition = ProfileProviderConfigurationDefinition(this))

    single(definition = AppointmentProviderConfigurationDefinition(this))

    single(definition = AnamnesisProviderConfigurationDefinition(this))

    single(definition = ClaimProviderConfigurationDefinition(this))

    single(definition = DocumentProviderConfigurationDefinition(this))

    single(definition = EncounterProviderConfigurationDefinition(this))

    single(definition = ConditionProviderConfigurationDefinition(this))

    single(definition = SuggestionProviderConfigurationDefinition(this))

    single(definition = ImmunizationProviderConfigurationDefinition(this))
}
