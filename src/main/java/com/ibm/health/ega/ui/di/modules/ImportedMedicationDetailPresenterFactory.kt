/*
 * Builds an ImportedMedicationDetailPresenter for Koin from an entry id supplied by the caller and
 * three beans resolved from the module's registry: both imported medication use cases and the
 * SchedulerProvider. ImportedMedicationDefinitions registers the use cases as Factory, so each
 * presenter gets its own new use case instances.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.common.rx.SchedulerProvider
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailPresenter
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class ImportedMedicationDetailPresenterFactory(private val module: ModuleDefinition) : Function1<ParameterList, ImportedMedicationDetailPresenter> {
    /**
     * The entry id is the first value of the ParameterList, so callers must pass it as the first
     * parameter when requesting the presenter. The other dependencies ignore the parameters and
     * are resolved and cast at call time.
     */
    override fun invoke(it: ParameterList) = ImportedMedicationDetailPresenter(entryId = it.component1(),
            getMedicationUseCase = module.koinContext.instanceRegistry.resolve(
            request = InstanceRequest(
                qualifier = "",
                primaryType = GetImportedMedicationUseCase::class,
                scopeName = null,
                parameters = emptyParameterDefinition()
            )
        ) as GetImportedMedicationUseCase, getMedicationDetailUseCase = module.koinContext.instanceRegistry.resolve(
            request = InstanceRequest(
                qualifier = "",
                primaryType = GetImportedMedicationDetailUseCase::class,
                scopeName = null,
                parameters = emptyParameterDefinition()
            )
        ) as GetImportedMedicationDetailUseCase, scheduler = module.koinContext.instanceRegistry.resolve(
            request = InstanceRequest(
                qualifier = "",
                primaryType = SchedulerProvider::class,
                scopeName = null,
                parameters = emptyParameterDefinition()
            )
        ) as SchedulerProvider)
}
