/*
 * Registers the encounter detail screens with Koin, one nested named module per ambulant or dental
 * screen, each holding that screen's presenter and helpers. Presenters are factories that take
 * screen parameters, such as encounter, costs or delivery ids, which callers pass in the declared
 * order and types. Interactors are not built here: each factory fetches them from the encounter,
 * claim and medical case providers resolved from the graph. A single
 * CostsDetailViewPresentationCreator is shared by the whole graph.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.encounter.CostsDetailViewPresentationCreator
import com.ibm.health.ega.ui.encounter.GetEncounterUseCase
import com.ibm.health.ega.ui.encounter.ambulant.EncounterAmbulantDetailPresenter
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailPresenter
import com.ibm.health.ega.ui.encounter.ambulant.costs.EncounterAmbulantCostsDetailViewModelCreator
import com.ibm.health.ega.ui.encounter.ambulant.diagnoses.EncounterAmbulantDiagnosesDetailPresenter
import com.ibm.health.ega.ui.encounter.ambulant.presentation.EncounterAmbulantDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.ambulant.usecase.GetEncounterAmbulantDetailUseCase
import com.ibm.health.ega.ui.encounter.dental.EncounterDentalDetailPresenter
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailPresenter
import com.ibm.health.ega.ui.encounter.dental.costs.EncounterDentalCostsDetailViewModelCreator
import com.ibm.health.ega.ui.encounter.dental.presentation.EncounterDentalDetailPresentationMapper
import com.ibm.health.ega.ui.encounter.dental.usecases.GetEncounterDentalDetailUseCase
import org.koin.dsl.module.module

val encounterModule = module {
    module("EncounterAmbulantDetailActivity") {
        // The caller passes one String encounter id as a parameter; the two use cases and the
        // scheduler are resolved from the graph at creation time.
        factory { (encounterId: String) ->
            EncounterAmbulantDetailPresenter(
                encounterId,
                getEncounterUseCase = get(),
                getEncounterDetailUseCase = get(),
                scheduler = get()
            )
        }
        // This is a factory, so each resolution builds a new use case around a fresh interactor
        // from EncounterProvider; the dental module declares the same definition again.
        factory {
            GetEncounterUseCase(interactor = get<EncounterProvider>().provideEncounterInteractor())
        }
        factory {
            // Joins the encounter, ambulant claim and medical case interactors; the mapper comes
            // from the factory below, so each use case gets its own mapper instance.
            GetEncounterAmbulantDetailUseCase(
                egaEncounterInteractor = get<EncounterProvider>().provideEncounterInteractor(),
                egaAmbulantClaimInteractor = get<ClaimProvider>().provideAmbulantClaimInteractor(),
                egaMedicalCaseInteractor = get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                ambulantDetailPresentationMapper = get()
            )
        }
        factory {
            EncounterAmbulantDetailPresentationMapper()
        }
    }
    module("EncounterAmbulantCostsDetailActivity") {
        factory { EncounterAmbulantCostsDetailViewModelCreator(get()) }
        // The destructured parameters are positional: encounterId comes first, then costsId, both
        // Int, unlike the String id on the detail screen.
        factory { (encounterId: Int, costsId: Int) ->
            EncounterAmbulantCostsDetailPresenter(
                encounterId,
                costsId,
                egaAmbulantClaimInteractor = get<ClaimProvider>().provideAmbulantClaimInteractor(),
                scheduler = get(),
                costsViewModelCreator = get()
            )
        }
    }
    module("EncounterAmbulantDiagnosesDetailActivity") {
        // As on the costs screen, both ids are positional Ints and the claim interactor comes from
        // the ambulant side of ClaimProvider.
        factory { (encounterId: Int, diagnosisId: Int) ->
            EncounterAmbulantDiagnosesDetailPresenter(
                encounterId,
                diagnosisId,
                egaAmbulantClaimInteractor = get<ClaimProvider>().provideAmbulantClaimInteractor(),
                scheduler = get()
            )
        }
    }
    module("EncounterDentalDetailActivity") {
        factory { (encounterId: String) ->
            EncounterDentalDetailPresenter(
                encounterId,
                getEncounterUseCase = get(),
                getEncounterDetailUseCase = get(),
                scheduler = get()
            )
        }
        factory {
            GetEncounterUseCase(interactor = get<EncounterProvider>().provideEncounterInteractor())
        }
        factory {
            // Mirrors the ambulant detail use case, but takes the dental claim interactor and the
            // dental presentation mapper.
            GetEncounterDentalDetailUseCase(
                encounterInteractor = get<EncounterProvider>().provideEncounterInteractor(),
                claimInteractor = get<ClaimProvider>().provideDentalClaimInteractor(),
                medicalCaseInteractor = get<MedicalCaseProvider>().provideMedicalCaseInteractor(),
                presentationMapper = get()
            )
        }
        factory {
            EncounterDentalDetailPresentationMapper()
        }
    }
    module("EncounterDentalCostsDetailActivity") {
        factory { EncounterDentalCostsDetailViewModelCreator(get()) }
        // Three positional parameters; encounterId is a nullable Int, so a caller may pass null
        // for it, while deliveryId and costsId must be Ints.
        factory { (encounterId: Int?, deliveryId: Int, costsId: Int) ->
            EncounterDentalCostsDetailPresenter(
                encounterId,
                deliveryId,
                costsId,
                egaDentalClaimInteractor = get<ClaimProvider>().provideDentalClaimInteractor(),
                scheduler = get(),
                costsViewModelCreator = get()
            )
        }
    }
    // Declared at root level as a single, so every resolution returns the same creator for the
    // life of this Koin context.
    single { CostsDetailViewPresentationCreator() }
}
