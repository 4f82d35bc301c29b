/*
 * Registers a Koin factory that builds a new MedicationSearchPresenter per injection from provider
 * interactors and the "temporary" medication-entity store.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.search.MedicationSearchPresenter
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.dsl.context.ModuleDefinition

internal val medicationSearchPresenter: ModuleDefinition.() -> Unit = {
    factory {
        // The interactor comes from provideAbdaMedicationInteractor, not
        // provideMedicationInteractor as in the summary and edit presenters, plus a separate form
        // interactor; the mapper is built fresh for each presenter.
        MedicationSearchPresenter(
            interactor = get<MedicationProvider>().provideAbdaMedicationInteractor(),
            medicationFormInteractor = get<MedicationProvider>().provideMedicationFormInteractor(),
            store = get<MasterStore>("temporary").getEntityStore(MedicationEntity::class.java, get()),
            mapper = EgaMedicationMapper(),
            scheduler = get()
        )
    }
}
