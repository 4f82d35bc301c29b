/*
 * Builds a GetImportedMedicationDetailUseCase for Koin by looking up its four dependencies in the
 * module's instance registry each time it is invoked. Two interactors come from a
 * MedicationProvider and one comes from a ClaimProvider, while the presentation mapper is resolved
 * directly; each lookup is by type and is cast to the expected class.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.ega.android.claim.ClaimProvider
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import org.koin.core.instance.InstanceRequest
import org.koin.core.parameter.ParameterList
import org.koin.core.parameter.emptyParameterDefinition
import org.koin.dsl.context.ModuleDefinition

internal class GetImportedMedicationDetailUseCaseFactory(private val module: ModuleDefinition) : Function1<ParameterList, GetImportedMedicationDetailUseCase> {
    /**
     * The ParameterList is ignored. The MedicationProvider is resolved twice, once per interactor.
     * A resolved value that is not of the cast type throws ClassCastException, so the providers
     * and the mapper must be registered before this runs.
     */
    override fun invoke(it: ParameterList) = GetImportedMedicationDetailUseCase(medicationInteractor = (module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = MedicationProvider::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as MedicationProvider).provideMedicationInteractor(), medicalCaseInteractor = (module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = MedicationProvider::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as MedicationProvider).provideMedicalCaseInteractor(), medicationClaimInteractor = (module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = ClaimProvider::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as ClaimProvider).provideMedicationClaimInteractor(), medicationMapper = module.koinContext.instanceRegistry.resolve(
        request = InstanceRequest(
            qualifier = "",
            primaryType = ImportedMedicationDetailPresentationMapper::class,
            scopeName = null,
            parameters = emptyParameterDefinition()
        )
    ) as ImportedMedicationDetailPresentationMapper)
}
