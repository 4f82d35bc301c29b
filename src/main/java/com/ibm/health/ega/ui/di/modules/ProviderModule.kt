/*
 * Koin module that makes each SDK provider injectable. Each definition asks Koin for a
 * configuration with get() and passes it to that provider's Factory.get. Koin resolves that
 * configuration only when a provider is injected, so a configuration type with no binding fails at
 * that moment, not at startup.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.claim.ClaimProvider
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
import com.ibm.ega.logging.LoggingProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.notification.NotificationProvider
import org.koin.dsl.module.module

/**
 * Each SDK provider, taken from its factory with the configuration that appModule binds for it.
 * Koin factories: the provider's Factory keeps one provider per configuration, so every screen works on the same
 * provider and its component, the one of the environment and client picked at login.
 */
val providerModule = module {
    // The type that get() resolves is the parameter type of this provider's Factory.get, so each
    // line may need a different configuration binding.
    factory { CommunicationProvider.Factory.get(get()) }
    factory { ProfileProvider.Factory.get(get()) }
    factory { AppointmentProvider.Factory.get(get()) }
    factory { AnamnesisProvider.Factory.get(get()) }
    factory { ClaimProvider.Factory.get(get()) }
    factory { DocumentProvider.Factory.get(get()) }
    factory { EncounterProvider.Factory.get(get()) }
    factory { ConditionProvider.Factory.get(get()) }
    factory { SuggestionProvider.Factory.get(get()) }
    factory { ImmunizationProvider.Factory.get(get()) }
    factory { MedicalIdProvider.Factory.get(get()) }
    factory { MedicationProvider.Factory.get(get()) }
    factory { MedicationPlanXMLProvider.Factory.get(get()) }
    factory { ProcedureProvider.Factory.get(get()) }
    factory { TimelineProvider.Factory.get(get()) }
    factory { LoggingProvider.Factory.get(get()) }
    factory { NotificationProvider.Factory.get(get()) }
    factory { InboxProvider.Factory.get(get()) }
    factory { OrganizationProvider.Factory.get(get()) }
    factory { PractitionerProvider.Factory.get(get()) }
    factory { GdtProvider.Factory.get(get()) }
    factory { KvConnectProvider.Factory.get(get()) }
    factory { DataTransferProvider.Factory.get(get()) }
    // Each provider type is defined once. A new provider needs its own line here and a binding for
    // the configuration type its Factory.get takes.
    factory { MedicalCaseProvider.Factory.get(get()) }
}
