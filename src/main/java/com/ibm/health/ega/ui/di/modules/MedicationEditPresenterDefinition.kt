/*
 * Registers a Koin factory, so every injection builds a new MedicationEditPresenter over the
 * "temporary" MasterStore's medication-entity store, the provider's medication interactor and a
 * graph-supplied scheduler.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.edit.MedicationEditPresenter
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.dsl.context.ModuleDefinition

internal val medicationEditPresenter: ModuleDefinition.() -> Unit = {
    factory {

        // The mapper is created per presenter, not taken from the graph.
        MedicationEditPresenter(
            store = get<MasterStore>("temporary")
                .getEntityStore(MedicationEntity::class.java, get()),
            mapper = EgaMedicationMapper(),
            medicationInteractor = get<MedicationProvider>().provideMedicationInteractor(),
            scheduler = get()
        )
    }
}
