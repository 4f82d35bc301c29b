/*
 * Builds the medication feature's dependency setup as a series of named child Koin modules, each
 * filled in by its own definition function. Koin calls invoke with the enclosing module as
 * receiver. Each receiver.module call creates a child context under the given string and runs the
 * supplied definition against that child, so whatever the definition registers lands inside that
 * named context rather than in the receiver itself.
 */
package com.ibm.health.ega.ui.di.modules

import kotlin.Unit
import org.koin.dsl.context.ModuleDefinition

/**
 * Typed as Function1<ModuleDefinition, Unit>, which Kotlin accepts wherever a ModuleDefinition.()
 * -> Unit block is expected, so the object can be handed to Koin like a module lambda.
 */
internal object MedicationModuleRegistration : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        // The presenters of MedicationDetailActivity and MedicationPlanShareActivity are declared in medicationModule
        // itself.
        receiver.module("MedicationPlanLoadFragment", definition = MedicationPlanLoadPresenterDefinition)
        // The context names are passed as literal strings, so a typo here silently produces a
        // separately named context rather than a compile error.
        receiver.module("EpaMedicationPlanConsentFragment", definition = epaMedicationPlanConsentPresenter)
        receiver.module("MedicationEditFragment", definition = medicationEditPresenter)
        receiver.module("ManualMedicationSummaryFragment", definition = manualMedicationSummaryPresenter)
        receiver.module("MedicationPlanScanFragment", definition = medicationPlanScanPresenter)
        receiver.module("MedicationSearchFragment", definition = medicationSearchPresenter)
        // This registration adds a factory whose presenter reads an id from the first request
        // parameter, so resolving it from this context requires passing that id.
        receiver.module("MedicationPlanDetailActivity", definition = MedicationPlanDetailPresenterRegistration)
        // Unlike its neighbours, this context is named after the presenter class rather than a
        // screen; its factory also expects an id as the first parameter.
        receiver.module("MedicationProtocolPresenter", definition = MedicationProtocolPresenterRegistration)
        receiver.module("MedicationDateFragment", definition = MedicationDatePresenterDefinition)
        receiver.module("MedicationFormFragment", definition = MedicationFormPresenterDefinition)
        receiver.module("MedicationScanAllInputFragment", definition = MedicationScanAllInputPresenterDefinition)
        receiver.module("MedicationScanFragment", definition = MedicationScanPresenterDefinition)
        receiver.module("MedicationScanResultDescriptionFragment", definition = MedicationScanResultDescriptionPresenterDefinition)
        receiver.module("MedicationScanDateFragment", definition = MedicationScanDatePresenterDefinition)
        receiver.module("ImportedMedicationDetailActivity", definition = ImportedMedicationDefinitions)
        receiver.module("MedicationPlanConsentFragment", definition = MedicationPlanConsentPresenterDefinition)
        receiver.module("MedicationReminderFragment", definition = MedicationReminderPresenterDefinition)
        receiver.module("MedicationReminderTimeFragment", definition = MedicationReminderTimePresenterDefinition)
    }
}
