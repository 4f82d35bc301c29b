/*
 * Assembles a MedicationScanPresenter from six constructor arguments: the Abda medication
 * interactor and the medication form interactor from MedicationProvider, the MedicationEntity
 * store of the MasterStore named "temporary", a fresh EgaMedicationMapper, ImageProcessing, and
 * the SchedulerProvider. All but the mapper are resolved from the module's Koin context.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.photo.sdk.ImageProcessing
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.MedicationScanPresenter
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Keeps the module so that all lookups run inside invoke, not when the factory object is created.
 */
internal class MedicationScanPresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationScanPresenter> {
    /**
     * MedicationProvider is resolved separately for each of the two interactors, and
     * SchedulerProvider is resolved twice, once for the entity store. The incoming parameter list
     * is never read.
     */
    override fun invoke(it: ParameterList) = MedicationScanPresenter(
            module.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideAbdaMedicationInteractor(),
            module.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideMedicationFormInteractor(),
            module.koinContext.instanceRegistry.resolve<MasterStore>(
                InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())
            ).getEntityStore(
                MedicationEntity::class.java,
                module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                    InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
                )
            ),
            EgaMedicationMapper(),
            module.koinContext.instanceRegistry.resolve<ImageProcessing>(
                InstanceRequest("", ImageProcessing::class, null, emptyParameterDefinition())
            ),
            module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        )
}
