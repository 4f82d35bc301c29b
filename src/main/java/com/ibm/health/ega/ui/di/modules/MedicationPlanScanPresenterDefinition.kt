package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanEntity
import com.ibm.health.ega.ui.medication.plan.MedicationPlanScanPresenter
import io.reactivex.Observable
import org.koin.dsl.context.ModuleDefinition

/**
 * Callers must pass the dialog-closed Observable as the injection parameter. It is never
 * looked up in the graph, so resolving without it fails.
 */
internal val medicationPlanScanPresenter: ModuleDefinition.() -> Unit = {
    factory { (dialogClosedObservable: Observable<Int>) ->
        MedicationPlanScanPresenter(
            sdk = get(),
            medicationPlanXMLUseCase = get(),
            dialogClosedObservable = dialogClosedObservable,
            store = get<MasterStore>("temporary")
                .getEntityStore(MedicationPlanScanEntity::class.java, get()),
            scheduler = get()
        )
    }
}
