/*
 * Registers the five beans of the imported medication detail screen into a Koin module by
 * appending BeanDefinitions to module.definitions. The view model creator is a Single, so Koin
 * keeps one shared instance. The presenter, both use cases and the mapper are Factory, so each
 * request builds a new one. The factories that need other beans receive the module and resolve
 * those beans only when invoked, so the order of the add calls here does not affect the wiring.
 */
package com.ibm.health.ega.ui.di.modules

import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationDetailPresenter
import com.ibm.health.ega.ui.medication.detail.imported.ImportedMedicationViewModelCreator
import com.ibm.health.ega.ui.medication.detail.imported.presentation.ImportedMedicationDetailPresentationMapper
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationDetailUseCase
import com.ibm.health.ega.ui.medication.detail.imported.usecase.GetImportedMedicationUseCase
import org.koin.dsl.context.ModuleDefinition
import org.koin.dsl.definition.BeanDefinition
import org.koin.dsl.definition.Kind

/**
 * Koin Implementation of the imported medication module.
 */
internal object ImportedMedicationDefinitions : Function1<ModuleDefinition, Unit> {

    /**
     * Each definition is keyed by its class, is not marked as overriding an existing definition
     * and is not created eagerly at start. The factories without dependencies are passed as
     * singleton objects, while the others get this module for later lookups.
     */
    override fun invoke(module: ModuleDefinition) {

        // ImportedMedicationViewModelCreator
        module.definitions.add(
            BeanDefinition(definitionName = "", clazz = ImportedMedicationViewModelCreator::class,
                definitionKind = Kind.Single, isOverride = false,
                isCreatedAtStart = false, definition = ImportedMedicationViewModelCreatorFactory)
        )

        // ImportedMedicationDetailPresenter
        module.definitions.add(
            BeanDefinition(definitionName = "", clazz = ImportedMedicationDetailPresenter::class,
                definitionKind = Kind.Factory, isOverride = false,
                isCreatedAtStart = false, definition = ImportedMedicationDetailPresenterFactory(module))
        )

        // GetImportedMedicationDetailUseCase
        module.definitions.add(
            BeanDefinition(definitionName = "", clazz = GetImportedMedicationDetailUseCase::class,
                definitionKind = Kind.Factory, isOverride = false,
                isCreatedAtStart = false, definition = GetImportedMedicationDetailUseCaseFactory(module))
        )

        // ImportedMedicationDetailPresentationMapper
        module.definitions.add(
            BeanDefinition(definitionName = "", clazz = ImportedMedicationDetailPresentationMapper::class,
                definitionKind = Kind.Factory, isOverride = false,
                isCreatedAtStart = false, definition = ImportedMedicationDetailPresentationMapperFactory)
        )

        // GetImportedMedicationUseCase
        module.definitions.add(
            BeanDefinition(definitionName = "", clazz = GetImportedMedicationUseCase::class,
                definitionKind = Kind.Factory, isOverride = false,
                isCreatedAtStart = false, definition = GetImportedMedicationUseCaseFactory(module))
        )
    }
}
