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

    single(definition = MedicalIdProviderConfigResolver(this))

    single(definition = MedicationProviderConfigResolver(this))

    single(definition = MedicationPlanXMLProviderConfigResolver(this))

    single(definition = ProcedureProviderConfigResolver(this))

    single(definition = TimelineProviderConfigResolver(this))

    single(definition = LoggingProviderConfigResolver(this))

    single(definition = NotificationProviderConfigResolver(this))

    single(definition = InboxProviderConfigResolver(this))

    single(definition = OrganizationProviderConfigResolver(this))

    single(definition = PractitionerProviderConfigResolver(this))

    single(definition = GdtConfigurationFactory(this))

    single(definition = KvConnectConfigurationFactory(this))

    single(definition = DataTransferConfigurationFactory(this))

    single(definition = MedicalCaseConfigurationFactory(this))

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
