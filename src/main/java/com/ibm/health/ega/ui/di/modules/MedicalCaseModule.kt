/*
 * Wires the medical case screens into Koin: MedicalCaseProvider supplies the interactor, the
 * interactor builds MedicalCaseUseCase, and that use case goes into every presenter. Each
 * definition is a factory, so every lookup builds a new object, and presenters share only what
 * their resolved dependencies share.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.common.util.InsuranceCheckerDelegation
import com.ibm.health.ega.ui.medication.usecase.CheckForMissingMedplanConsentUseCase
import com.ibm.health.ega.ui.medicalcase.MedicalCaseEntity
import com.ibm.health.ega.ui.medicalcase.detail.MedicalCaseDetailPresenter
import com.ibm.health.ega.ui.medicalcase.entryflow.MedicalCaseSummaryPresenter
import com.ibm.health.ega.ui.medicalcase.entryflow.link.MedicalCaseLinkPresenter
import com.ibm.health.ega.ui.medicalcase.list.MedicalCasePresenter
import com.ibm.health.ega.ui.medicalcase.usecase.MedicalCaseUseCase
import org.koin.dsl.module.module

val medicalCaseModule = module {

    // Each presenter sits in a nested module named after its screen; this one gets a new
    // InsuranceCheckerDelegation built in place instead of resolved.
    module("MedicalCaseFragment") {
        factory {
            MedicalCasePresenter(get<MedicalCaseUseCase>(), InsuranceCheckerDelegation(), get<SchedulerProvider>())
        }
    }

    module("MedicalCaseSummaryFragment") {
        // The entity store comes from the MasterStore registered as "temporary", and
        // SchedulerProvider is resolved twice, for the store and the presenter.
        factory { MedicalCaseSummaryPresenter(get<MedicalCaseUseCase>(), get<MasterStore>("temporary").getEntityStore(MedicalCaseEntity::class.java, get<SchedulerProvider>()), get<SchedulerProvider>()) }
    }

    module("MedicalCaseLinkFragment") {
        factory { MedicalCaseLinkPresenter(get<MedicalCaseUseCase>(), get<SchedulerProvider>()) }
    }

    module("MedicalCaseDetailActivity") {
        // The caller must supply the medical case id as a parameter when requesting this presenter, or
        // resolution fails.
        factory { (medicalCaseId: String) -> MedicalCaseDetailPresenter(medicalCaseId, get<MedicalCaseUseCase>(), get<SchedulerProvider>()) }
    }

    factory {
        // Because this is a factory, every lookup asks MedicalCaseProvider again for an
        // interactor.
        get<MedicalCaseProvider>().provideMedicalCaseInteractor()
    }

    factory {
        MedicalCaseUseCase(get<EgaMedicalCaseInteractor>())
    }

    // Combines the consent interactor and the composition interactor, which come from two separate
    // providers.
    factory { CheckForMissingMedplanConsentUseCase(get<CommunicationProvider>().provideConsentInteractor(), get<MedicationProvider>().provideCompositionInteractor()) }
}
