package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.context.ModuleDefinition

/**
 * Each configuration resolves its dependencies by type only when requested, so declaration order
 * here does not matter; as factories, each injection builds a new Configuration from the current
 * EgaConfigProvider config (the environment and client picked at login).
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
    factory(definition = CommunicationConfigurationDefinition(this))

    factory(definition = ProfileProviderConfigurationDefinition(this))

    factory(definition = AppointmentProviderConfigurationDefinition(this))

    factory(definition = AnamnesisProviderConfigurationDefinition(this))

    factory(definition = ClaimProviderConfigurationDefinition(this))

    factory(definition = DocumentProviderConfigurationDefinition(this))

    factory(definition = EncounterProviderConfigurationDefinition(this))

    factory(definition = ConditionProviderConfigurationDefinition(this))

    factory(definition = SuggestionProviderConfigurationDefinition(this))

    factory(definition = ImmunizationProviderConfigurationDefinition(this))

    factory(definition = MedicalIdProviderConfigResolver(this))

    factory(definition = MedicationProviderConfigResolver(this))

    factory(definition = MedicationPlanXMLProviderConfigResolver(this))

    factory(definition = ProcedureProviderConfigResolver(this))

    factory(definition = TimelineProviderConfigResolver(this))

    factory(definition = LoggingProviderConfigResolver(this))

    factory(definition = NotificationProviderConfigResolver(this))

    factory(definition = InboxProviderConfigResolver(this))

    factory(definition = OrganizationProviderConfigResolver(this))

    factory(definition = PractitionerProviderConfigResolver(this))

    factory(definition = GdtConfigurationFactory(this))

    factory(definition = KvConnectConfigurationFactory(this))

    factory(definition = DataTransferConfigurationFactory(this))

    factory(definition = MedicalCaseConfigurationFactory(this))

    /*
     * APP
     */
    single(definition = EgaConfigProviderFactory)

    single(definition = SchedulerProviderFactory)

    single(definition = ClearCookiejarUseCaseFactory)

    single(definition = EgaApiFactory(this))

    single(definition = ClipboardHelperFactory(this))

    single(definition = ResourceRepositoryFactory(this))

    single(definition = EgaLoggerFactory(this))

    // A factory, so every consumer receives its own OrganizationInfoProvider.
    factory(definition = OrganizationInfoProviderFactory(this))
}
