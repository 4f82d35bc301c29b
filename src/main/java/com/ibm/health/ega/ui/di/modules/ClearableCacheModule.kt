/*
 * Koin module that collects every cache-holding interactor the data providers expose and hands
 * them to ClearCacheUseCase. The list factory resolves each provider with get(), asks it for its
 * interactors, flattens the per-provider lists and removes duplicates. The use case factory then
 * receives that list. Both are factories, so each injection re-queries the providers and builds a
 * fresh list and use case.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.common.CacheClearable
import com.ibm.ega.android.datatransfer.DataTransferProvider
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
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.health.ega.ui.authentication.cache.ClearCacheUseCase
import org.koin.dsl.module.module

/**
 * Provider types must already be registered in another Koin module, otherwise get() fails when
 * this factory is first resolved.
 */
val clearableCacheModule = module {

    // Interactors shared between providers appear only once after toSet()
    factory {
        // Mixed-type inner lists are declared as CacheClearable so the list can hold several
        // interactor types, and single-element lists rely on List covariance. Deduplication uses
        // equals and keeps the first occurrence in iteration order. For example,
        // provideMedicalCaseInteractor is requested from Appointment, Document, Encounter,
        // Condition, Medication and MedicalCase providers. If all of those return one instance,
        // six entries become one, placed where AppointmentProvider contributed it. toList turns
        // the set back into a List.
        listOf(
            get<AppointmentProvider>().let { listOf<CacheClearable>(it.provideAppointmentInteractor(), it.provideMedicalCaseInteractor()) },
            get<AnamnesisProvider>().let { listOf(it.provideAnamnesisInteractor()) },
            get<ClaimProvider>().let { listOf<CacheClearable>(
                it.provideAmbulantClaimInteractor(),
                it.provideDentalClaimInteractor(),
                it.provideHospitalClaimInteractor(),
                it.provideMedicationClaimInteractor()
            ) },
            get<DocumentProvider>().let { listOf<CacheClearable>(it.provideDocumentInteractor(), it.provideKvConnectWrapperInteractor(), it.provideMedicalCaseInteractor()) },
            get<EncounterProvider>().let { listOf<CacheClearable>(it.provideEncounterInteractor(), it.provideMedicalCaseInteractor()) },
            get<ConditionProvider>().let { listOf<CacheClearable>(it.provideConditionInteractor(), it.provideMedicalCaseInteractor()) },
            get<ConditionProvider>().let { listOf<CacheClearable>(it.provideConditionInteractor(), it.provideMedicalCaseInteractor()) },
            get<SuggestionProvider>().let { listOf(it.provideSuggestionInteractor()) },
            get<ImmunizationProvider>().let { listOf(it.provideImmunizationInteractor()) },
            get<KvConnectProvider>().let { listOf(it.provideKVConnectInteractor()) },
            get<MedicalIdProvider>().let { listOf(it.provideMedicalIdInteractor()) },
            get<MedicationProvider>().let { listOf<CacheClearable>(it.provideCompositionInteractor(), it.provideMedicalCaseInteractor(), it.provideMedicationAdministrationInteractor(), it.provideMedicationForMedicationPlanInteractor(), it.provideMedicationInteractor()) },
            get<ProcedureProvider>().let { listOf(it.provideProcedureInteractor()) },
            get<ProfileProvider>().let { listOf(it.provideUserProfileInteractor()) },
            get<TimelineProvider>().let { listOf(it.providePaginatingTimelineInteractor()) },
            get<PractitionerProvider>().let { listOf(it.providePractitionerInteractor()) },
            get<DataTransferProvider>().let { listOf<CacheClearable>(it.provideDataPoolSubscriptionInteractor(), it.provideDataTransferInteractor()) },
            get<OrganizationProvider>().let { listOf(it.provideOrganizationInteractor()) },
            get<MedicalCaseProvider>().let { listOf(it.provideMedicalCaseInteractor()) }
        ).flatten().toSet().toList()
    }

    factory {
        // The single get() is resolved by Koin from the constructor parameter's type, which must
        // match the list produced by the factory above.
        ClearCacheUseCase(
            get()
        )
    }

}
