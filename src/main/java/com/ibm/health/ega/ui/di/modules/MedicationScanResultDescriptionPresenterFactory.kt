/*
 * Produces a MedicationScanResultDescriptionPresenter from two inputs taken from the given
 * module's Koin context when invoke is called: the MedicationEntity store of the MasterStore bound
 * as "temporary", and the SchedulerProvider.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.resultdescription.MedicationScanResultDescriptionPresenter
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Only the module is held, so each invoke resolves fresh from its context.
 */
internal class MedicationScanResultDescriptionPresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationScanResultDescriptionPresenter> {
    /**
     * The store is requested with its own SchedulerProvider lookup before the presenter's lookup,
     * and the parameter list argument goes unused.
     */
    override fun invoke(it: ParameterList) = MedicationScanResultDescriptionPresenter(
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
