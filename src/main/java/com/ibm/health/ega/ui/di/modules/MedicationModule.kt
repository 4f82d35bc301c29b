/*
 * Koin module wiring for medication detail and medication-plan sharing. Use cases obtain their
 * interactors from the registered MedicationProvider, and the two presenters are built from those
 * use cases plus an id given by the caller. Each factory builds a new instance on every
 * resolution, so no state is shared between resolutions.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.detail.MedicationDetailPresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.plan.share.MedicationPlanSharePresenter
import com.ibm.health.ega.ui.medication.presentation.MedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.usecase.DeleteMedicationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationDetailPresentationUseCase
import com.ibm.health.ega.ui.medication.usecase.GetMedicationUseCase
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.dsl.module.module

val medicationModule = module {
    MedicationModuleRegistration(this)
    factory<MedicationDetailPresentationMapper> {
        MedicationDetailPresentationMapper()
    }

    // Each GetMedicationUseCase gets whatever interactor MedicationProvider returns at resolution
    // time.
    factory<GetMedicationUseCase> {
        GetMedicationUseCase(get<MedicationProvider>().provideMedicationInteractor())
    }

    factory<GetMedicationDetailPresentationUseCase> {
        // Interactors are resolved before the mapper
        val medicalCaseInteractor = get<MedicationProvider>().provideMedicalCaseInteractor()
        val medicationInteractor = get<MedicationProvider>().provideMedicationInteractor()
        // The untyped get() is resolved by Koin from this constructor's parameter type.
        GetMedicationDetailPresentationUseCase(
            get(),
            medicationInteractor,
            medicalCaseInteractor
        )
    }

    factory<DeleteMedicationUseCase> {
        DeleteMedicationUseCase(
            get<MedicationProvider>().provideMedicationInteractor(),
            get()
        )
    }

    // Callers must supply the medication id as a Koin parameter, for example with parametersOf; a
    // missing parameter makes resolution fail.
    factory { (medicationId: String) ->
        // Dependencies are resolved in this order before the presenter is built
        val medicationMapper = EgaMedicationMapper()
        val medicationInteractor = get<MedicationProvider>().provideMedicationInteractor()
        val getMedicationUseCase = get<GetMedicationUseCase>()
        val getMedicationDetailPresentationUseCase = get<GetMedicationDetailPresentationUseCase>()
        // The entity store comes from the MasterStore registered under the name "temporary", typed
        // to MedicationEntity.
        MedicationDetailPresenter(
            medicationId,
            medicationMapper,
            medicationInteractor,
            getMedicationUseCase,
            get<DeleteMedicationUseCase>(),
            getMedicationDetailPresentationUseCase,
            get<MasterStore>(name = "temporary").getEntityStore(MedicationEntity::class.java, get()),
            get()
        )
    }

    // The plan id is likewise a caller-supplied parameter, and the barcode use case is taken from
    // MedicationPlanXMLProvider.
    factory { (medicationPlanId: String) ->
        MedicationPlanSharePresenter(
            medicationPlanId,
            get<MedicationPlanXMLProvider>().provideEgaGenerateMedicationPlanBarcodeUseCase(),
            get()
        )
    }
}
