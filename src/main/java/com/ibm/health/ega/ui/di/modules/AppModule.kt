package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.datatransfer.DataTransferProvider
import com.ibm.ega.android.gdt.GdtProvider
import com.ibm.ega.android.inbox.InboxProvider
import com.ibm.ega.android.kvconnect.KvConnectProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.organization.OrganizationProvider
import com.ibm.ega.android.practitioner.PractitionerProvider
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.android.profile.ProfileProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.ega.appointment.AppointmentProvider
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.immunization.ImmunizationProvider
import com.ibm.ega.logging.EgaLogger
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.notification.NotificationProvider
import com.ibm.health.ega.ui.authentication.usecase.ClearCookiejarUseCase
import com.ibm.health.ega.ui.common.util.ClipboardHelper
import com.ibm.health.ega.ui.common.util.ResourceRepository
import com.ibm.health.ega.ui.config.EgaConfigProvider
import com.ibm.health.ega.ui.config.EgaFeatureConfigProvider
import com.ibm.health.ega.ui.config.api.EgaAPI
import com.ibm.health.ega.ui.practitioner.utils.OrganizationInfoProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module.module

/**
 * Singles are created lazily on first request and then shared for the life of the Koin container.
 * override=false makes Koin reject a second definition of the same type instead of silently
 * replacing this one.
 */
internal val appModule = module {
    single<EgaFeatureConfigProvider>(override=false) { EgaFeatureConfigProvider() }
    // FeatureConfig has its own single, built with its no-argument constructor rather than taken
    // from EgaFeatureConfigProvider.
    single<EgaFeatureConfigProvider.FeatureConfig>(override = false) { EgaFeatureConfigProvider.FeatureConfig() }
    single<EgaConfigProvider>(override=false) { EgaConfigProvider() }
    single<SchedulerProvider>(override=false) { SchedulerProvider() }
    single<ClearCookiejarUseCase>(override=false) { ClearCookiejarUseCase() }
    // get() resolves the constructor argument by type. If nothing is bound for that type,
    // resolution fails on first injection, not at startup.
    single<EgaAPI>(override=false) { EgaAPI(get()) }
    // androidContext() only works if a context was supplied when Koin was started.
    single<ClipboardHelper>(override=false) { ClipboardHelper(androidContext()) }
    single<ResourceRepository>(override=false) { ResourceRepository(androidContext()) }
    single<EgaLogger>(override=false) { EgaLogger(get()) }

    // Factories build a new Configuration on every injection, so no state is shared between
    // consumers. Each get() needs a binding for its parameter type, checked only when the factory
    // is first used.
    factory<CommunicationProvider.Configuration> { CommunicationProvider.Configuration(get()) }
    factory<ProfileProvider.Configuration> { ProfileProvider.Configuration(get()) }
    factory<AppointmentProvider.Configuration> { AppointmentProvider.Configuration(get()) }
    factory<AnamnesisProvider.Configuration> { AnamnesisProvider.Configuration(get()) }
    factory<ClaimProvider.Configuration> { ClaimProvider.Configuration(get()) }
    factory<DocumentProvider.Configuration> { DocumentProvider.Configuration(get()) }
    factory<EncounterProvider.Configuration> { EncounterProvider.Configuration(get()) }
    factory<ConditionProvider.Configuration> { ConditionProvider.Configuration(get()) }
    factory<SuggestionProvider.Configuration> { SuggestionProvider.Configuration(get()) }
    factory<ImmunizationProvider.Configuration> { ImmunizationProvider.Configuration(get()) }
    factory<MedicalIdProvider.Configuration> { MedicalIdProvider.Configuration(get()) }
    factory<MedicationProvider.Configuration> { MedicationProvider.Configuration(get()) }
    factory<MedicationPlanXMLProvider.Configuration> { MedicationPlanXMLProvider.Configuration(get()) }
    factory<ProcedureProvider.Configuration> { ProcedureProvider.Configuration(get()) }
    factory<TimelineProvider.Configuration> { TimelineProvider.Configuration(get()) }
    factory<LoggingProvider.Configuration> { LoggingProvider.Configuration(get()) }
    factory<NotificationProvider.Configuration> { NotificationProvider.Configuration(get()) }
    factory<InboxProvider.Configuration> { InboxProvider.Configuration(get()) }
    factory<OrganizationProvider.Configuration> { OrganizationProvider.Configuration(get()) }
    factory<PractitionerProvider.Configuration> { PractitionerProvider.Configuration(get()) }
    factory<GdtProvider.Configuration> { GdtProvider.Configuration(get()) }
    // This is a factory too, so every consumer receives its own OrganizationInfoProvider.
    factory<OrganizationInfoProvider> { OrganizationInfoProvider(get()) }
    factory<KvConnectProvider.Configuration> { KvConnectProvider.Configuration(get()) }
    factory<DataTransferProvider.Configuration> { DataTransferProvider.Configuration(get()) }
    factory<MedicalCaseProvider.Configuration> { MedicalCaseProvider.Configuration(get()) }
}
