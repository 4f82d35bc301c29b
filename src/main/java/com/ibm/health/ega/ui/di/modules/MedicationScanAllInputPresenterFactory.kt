/*
 * Creates a MedicationScanAllInputPresenter and resolves most of its collaborators from the
 * module's Koin context when called: the MedicationEntity store of the MasterStore named
 * "temporary", the medication interactor from MedicationProvider, the paginating timeline
 * interactor from TimelineProvider, and the SchedulerProvider. It also constructs a new
 * EgaMedicationMapper directly.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.timeline.TimelineProvider
import com.ibm.health.ega.ui.common.persistence.MasterStore
import com.ibm.health.ega.ui.medication.entryflow.MedicationEntity
import com.ibm.health.ega.ui.medication.entryflow.scan.allinput.MedicationScanAllInputPresenter
import com.ibm.health.ega.ui.medication.util.EgaMedicationMapper
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

/**
 * Stores the module instead of resolved objects, so every invoke repeats the lookups and a binding
 * that cannot be resolved only surfaces when the presenter is requested.
 */
internal class MedicationScanAllInputPresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, MedicationScanAllInputPresenter> {
    /**
     * The mapper is constructed directly rather than resolved, so each presenter gets its own
     * instance. SchedulerProvider is looked up twice: once for the entity store and once for the
     * presenter itself.
     */
    override fun invoke(it: ParameterList) = MedicationScanAllInputPresenter(
            module.koinContext.instanceRegistry.resolve<MasterStore>(
                InstanceRequest("temporary", MasterStore::class, null, emptyParameterDefinition())
            ).getEntityStore(
                MedicationEntity::class.java,
                module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                    InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
                )
            ),
            EgaMedicationMapper(),
            module.koinContext.instanceRegistry.resolve<MedicationProvider>(
                InstanceRequest("", MedicationProvider::class, null, emptyParameterDefinition())
            ).provideMedicationInteractor(),
            module.koinContext.instanceRegistry.resolve<TimelineProvider>(
                InstanceRequest("", TimelineProvider::class, null, emptyParameterDefinition())
            ).providePaginatingTimelineInteractor(),
            module.koinContext.instanceRegistry.resolve<SchedulerProvider>(
                InstanceRequest("", SchedulerProvider::class, null, emptyParameterDefinition())
            )
        )
}
