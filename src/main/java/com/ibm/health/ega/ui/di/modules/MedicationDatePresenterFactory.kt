/*
 * Builds a MedicationDatePresenter on each call from two things resolved in the given module's
 * Koin context: the MedicationEntity store of the MasterStore bound as "temporary", and the
 * SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.manual.datepicker.MedicationDatePresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Holds the module rather than resolved objects, so every invoke looks its dependencies up again.
 */
internal class MedicationDatePresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationDatePresenter> {
    /**
     * The parameters passed in are ignored, and SchedulerProvider is resolved twice: once to
     * create the entity store and once for the presenter itself.
     */
    override fun invoke(it: ParameterList) = MedicationDatePresenter(
            module.koinContext.instanceRegistry.resolve<MasterStore>(
                InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())
            ).getEntityStore(
                MedicationEntity::class.java,
                module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                    InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
                )
            ),
            module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        )
}
