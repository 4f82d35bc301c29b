/*
 * Constructs a MedicationFormPresenter from three dependencies looked up in the module's Koin
 * context: the MedicationEntity store of the MasterStore named "temporary", the medication form
 * interactor from MedicationProvider, and the SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.manual.medicationform.MedicationFormPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps only the module, so lookups happen on each call to invoke and use whatever the context
 * holds at that moment.
 */
internal class MedicationFormPresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationFormPresenter> {
    /**
     * Arguments are resolved in constructor order, and the entity store is built with its own
     * SchedulerProvider lookup. Any parameters passed in are not used.
     */
    override fun invoke(it: ParameterList) = MedicationFormPresenter(
            module.koinContext.instanceRegistry.resolve<MasterStore>(
                InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())
            ).getEntityStore(
                MedicationEntity::class.java,
                module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                    InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
                )
            ),
            module.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideMedicationFormInteractor(),
            module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        )
}
