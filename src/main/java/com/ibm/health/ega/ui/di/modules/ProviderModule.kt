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
 * One instance of each SDK provider, built by its factory from the configuration that appModule binds for it.
 * Singles, so that every screen works on the same provider and its component.
 */
val providerModule = module {
    single { CommunicationProvider.Factory.get(get()) }
    single { ProfileProvider.Factory.get(get()) }
    single { AppointmentProvider.Factory.get(get()) }
    single { AnamnesisProvider.Factory.get(get()) }
    single { ClaimProvider.Factory.get(get()) }
    single { DocumentProvider.Factory.get(get()) }
    single { EncounterProvider.Factory.get(get()) }
    single { ConditionProvider.Factory.get(get()) }
    single { SuggestionProvider.Factory.get(get()) }
    single { ImmunizationProvider.Factory.get(get()) }
    single { MedicalIdProvider.Factory.get(get()) }
    single { MedicationProvider.Factory.get(get()) }
    single { MedicationPlanXMLProvider.Factory.get(get()) }
    single { ProcedureProvider.Factory.get(get()) }
    single { TimelineProvider.Factory.get(get()) }
    single { LoggingProvider.Factory.get(get()) }
    single { NotificationProvider.Factory.get(get()) }
    single { InboxProvider.Factory.get(get()) }
    single { OrganizationProvider.Factory.get(get()) }
    single { PractitionerProvider.Factory.get(get()) }
    single { GdtProvider.Factory.get(get()) }
    single { KvConnectProvider.Factory.get(get()) }
    single { DataTransferProvider.Factory.get(get()) }
    single { MedicalCaseProvider.Factory.get(get()) }
}
