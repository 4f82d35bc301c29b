/*
 * Registers use-case and helper definitions with Koin so that other code can get them by type
 * through injection. Each entry hands Koin a definition object. Those built with this receive the
 * module's own definition scope, so they can resolve their dependencies from the same container.
 * The rest are passed as they are.
 */
package com.ibm.health.ega.ui.di.modules

import org.koin.dsl.module.module

/**
 * A top-level value, so it has no effect until it is included in the module list given to Koin at
 * start-up.
 */
val useCaseModule = module {
    // factory makes Koin build a new instance on every request, so no two injection points share
    // one of these objects or its state.
    factory(definition = DocumentDownloadUseCaseFactory(this))
    // Passed without this, so this definition needs no reference to the module scope.
    factory(definition = LocalUserMapperFactory)

    factory(definition = NotificationCenterInteractorFactory(this))
    factory(definition = ExportKeyUseCaseFactory)
    factory(definition = GetOrGenerateKeyUseCaseFactory(this))
    factory(definition = KeyResetUseCaseFactory(this))
    factory(definition = CancelAccountUseCaseFactory(this))
    factory(definition = ClearProfileUseCaseFactory(this))
    factory(definition = LoadOrStoreTermsUseCaseFactory(this))
    factory(definition = WipeAllUsersUseCaseFactory(this))
    factory(definition = PaginateTimelineUseCaseFactory)
    // single keeps one instance for the container's lifetime, so every consumer shares this object
    // and any state it holds.
    single(definition = CreateTimelinePresentationUseCaseFactory)
    factory(definition = EgaOAuthClientConfigFactory)
    factory(definition = PrerequisitesFulfilledUseCaseFactory(this))
    factory(definition = EgaDeleteTimelineItemUseCaseFactory(this))
    factory(definition = ListTimelineItemsUseCaseFactory(this))
    factory(definition = DeleteDataPoolUseCaseFactory(this))

    factory(definition = EgaImmunizationGroupUseCaseFactory(this))
    factory(definition = ImmunizationStatusGroupUseCaseFactory(this))

    factory(definition = MedicationPlanXMLUseCaseFactory(this))

    factory(definition = DataExportUseCaseDefinition(this))

    factory(definition = PdfProcessorFactory(this))
    factory(definition = PdfSaverFactory(this))

    factory(definition = RectTransformerFactory)

    // Also single, so all consumers see the same instance rather than separate copies.
    single(definition = ExcludedDevicesUseCaseFactory)

    factory(definition = IsCorrectKeypairPresentUseCaseFactory(this))
    factory(definition = NotificationServiceActivatedUseCaseFactory(this))
    factory(definition = RecoverEgaKeyPairUseCaseFactory(this))

    factory(definition = GetImmunizationDetailPresentationUseCaseFactory(this))
    factory(definition = SaveAsImmunizationDataEntityUseCaseFactory(this))
    factory(definition = DeleteImmunizationUseCaseFactory(this))

    factory(definition = RefreshLocalNotificationUseCaseFactory(this))

    factory(definition = WipePersistentStoresForUserUseCaseFactory(this))

    factory(definition = WipeUserUseCaseFactory(this))

    factory(definition = MedicationReminderWatchStatusUseCaseFactory(this))
    factory(definition = MedicationReminderSetStatusUseCaseFactory(this))
    factory(definition = MedicationReminderSetTimingUseCaseFactory(this))
    factory(definition = MedicationReminderWatchTimingUseCaseFactory(this))

    factory(definition = RescheduleNotificationUseCaseFactory(this))
    // Like the other entries without this, it is handed to Koin as it is instead of being built
    // from the module scope.
    factory(definition = SnoozeNotificationUseCaseFactory)
}
