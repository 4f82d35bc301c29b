/*
 * Creates a GetImportedMedicationUseCase whose interactor is the medication interactor of the
 * MedicationProvider resolved from the module's registry.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetImportedMedicationUseCaseFactory(private val module: ModuleDefinition) : Function1<ParameterList, GetImportedMedicationUseCase> {
    /**
     * Resolution happens on each call, not at registration. The ParameterList is unused, and a
     * result that is not a MedicationProvider fails the cast.
     */
    override fun invoke(it: ParameterList) = GetImportedMedicationUseCase(interactor = (module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = MedicationProvider::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as MedicationProvider).provideMedicationInteractor())
}
