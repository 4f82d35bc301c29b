/*
 * Builds a MedicationScanDatePresenter from two parts: the MedicationEntity entity store taken
 * from the MasterStore registered under the "temporary" qualifier, and a SchedulerProvider for the
 * presenter itself.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.date.MedicationScanDatePresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class MedicationScanDatePresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationScanDatePresenter> {
    /**
     * The store comes from calling getEntityStore on that MasterStore with the MedicationEntity
     * class and a SchedulerProvider. The SchedulerProvider is resolved again, separately, for the
     * presenter's scheduler argument. Everything is looked up on each invoke, the ParameterList is
     * unused, and a wrongly typed result makes the cast throw.
     */
    override fun invoke(it: ParameterList) = MedicationScanDatePresenter(
        store = (module.koinContext.instanceRegistry.resolve(
            request = InstanceRequest(
                qualifier = "temporary",
                primaryType = MasterStore::class,
                scopeName = null,
                parameters = emptyParameterDefinition()
            )
        ) as MasterStore).getEntityStore(klass = MedicationEntity::class.java, schedulerProvider = module.koinContext.instanceRegistry.resolve(
            request = InstanceRequest(
                qualifier = "",
                primaryType = SchedulerProvider::class,
                scopeName = null,
                parameters = emptyParameterDefinition()
            )
        ) as SchedulerProvider), scheduler = module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = SchedulerProvider::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as SchedulerProvider)
}
