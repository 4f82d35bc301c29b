/*
 * Registers a Koin factory that builds a new ManualMedicationSummaryPresenter on each injection,
 * wiring it to the medication-entity store of the MasterStore named "temporary", the medication
 * and paginating timeline interactors, and a scheduler from the graph.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.manual.summary.ManualMedicationSummaryPresenter
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.dsl.context.ModuleDefinition

internal val manualMedicationSummaryPresenter: ModuleDefinition.() -> Unit = {
    factory {
        // The mapper is constructed here rather than resolved from the graph, so each presenter
        // holds its own instance.
        ManualMedicationSummaryPresenter(
            store = get<MasterStore>("temporary")
                .getEntityStore(MedicationEntity::class.java, get()),
            interactor = get<MedicationProvider>().provideMedicationInteractor(),
            egaPaginatingTimelineInteractor = get<TimelineProvider>().providePaginatingTimelineInteractor(),
            egaMedicationMapper = EgaMedicationMapper(),
            scheduler = get()
        )
    }
}
