/*
 * Registers with Koin the objects behind the hospital encounter detail screen, all as factories,
 * so each resolution builds a new instance. The presenter resolves both use cases from this
 * module, and the detail use case resolves the mapper. Interactors are not registered themselves;
 * they are requested from provider objects that are not defined in this module.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.procedure.ProcedureProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.hospital.EncounterHospitalDetailPresenter
import com.ibm.health.ega.ui.encounter.hospital.presentation.EncounterHospitalDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.hospital.usecase.GetEncounterHospitalDetailUseCase
import org.koin.dsl.module.module

val hospitalModule = module {

    // The scheduler and the providers must come from another loaded module, or resolving these
    // definitions fails.
    module("EncounterHospitalDetailActivity") {

        // Each injection builds a new presenter, and the caller must pass the entry id as a parameter
        // because no other definition supplies it.
        factory { (entryId: String) ->
            EncounterHospitalDetailPresenter(
                entryId = entryId,
                getEncounterUseCase = get(),
                getEncounterDetailUseCase = get(),
                scheduler = get()
            )
        }

        factory {
            // The providers are asked for their interactors again whenever a new use case instance
            // is built.
            GetEncounterHospitalDetailUseCase(
                encounterInteractor = get<EncounterProvider>().provideEncounterInteractor(),
                procedureInteractor = get<ProcedureProvider>().provideProcedureInteractor(),
                hospitalClaimInteractor = get<ClaimProvider>().provideHospitalClaimInteractor(),
                medicalCasesInteractor = get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                detailPresentationMapper = get()
            )
        }

        factory { GetEncounterUseCase(interactor = get<EncounterProvider>().provideEncounterInteractor()) }

        factory { EncounterHospitalDetailPresentationMapper() }
    }
}
