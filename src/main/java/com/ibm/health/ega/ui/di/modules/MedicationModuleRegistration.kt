package com.ibm.health.ega.ui.di.modules

import kotlin.Unit
import org.koin.dsl.context.ModuleDefinition

/**
 * Gives each medication screen its own named child module of the receiver. Each definition object
 * then adds its beans inside that child module, so its lookups go through that child module's
 * context.
 */
internal object MedicationModuleRegistration : Function1<ModuleDefinition, Unit> {
    override fun invoke(receiver: ModuleDefinition) {
        receiver.module("MedicationDetailActivity", definition = MedicationDetailActivityDefinition)
        receiver.module("MedicationPlanLoadFragment", definition = MedicationPlanLoadFragmentDefinition)
        receiver.module("EpaMedicationPlanConsentFragment", definition = EpaMedicationPlanConsentFragmentDefinition)
        receiver.module("MedicationEditFragment", definition = MedicationEditFragmentDefinition)
        receiver.module("ManualMedicationSummaryFragment", definition = ManualMedicationSummaryFragmentDefinition)
        receiver.module("MedicationPlanScanFragment", definition = MedicationPlanScanFragmentDefinition)
        receiver.module("MedicationSearchFragment", definition = MedicationSearchFragmentDefinition)
        // The two presenter registrations add Kind.Factory bean definitions directly rather than
        // through the DSL. Their child modules are named after the activity or the presenter type.
        receiver.module("MedicationPlanDetailActivity", definition = MedicationPlanDetailPresenterRegistration)
        receiver.module("MedicationProtocolPresenter", definition = MedicationProtocolPresenterRegistration)
        receiver.module("MedicationPlanShareActivity", definition = MedicationPlanShareActivityDefinition)
        receiver.module("MedicationDateFragment", definition = MedicationDateFragmentDefinition)
        receiver.module("MedicationFormFragment", definition = MedicationFormFragmentDefinition)
        receiver.module("MedicationScanAllInputFragment", definition = MedicationScanAllInputFragmentDefinition)
        receiver.module("MedicationScanFragment", definition = MedicationScanFragmentDefinition)
        receiver.module("MedicationScanResultDescriptionFragment", definition = MedicationScanResultDescriptionFragmentDefinition)
        receiver.module("MedicationScanDateFragment", definition = MedicationScanDateFragmentDefinition)
        receiver.module("ImportedMedicationDetailActivity", definition = ImportedMedicationDetailActivityDefinition)
        receiver.module("MedicationPlanConsentFragment", definition = MedicationPlanConsentFragmentDefinition)
        receiver.module("MedicationReminderFragment", definition = MedicationReminderFragmentDefinition)
        receiver.module("MedicationReminderTimeFragment", definition = MedicationReminderTimeFragmentDefinition)
    }
}
