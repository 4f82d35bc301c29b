/*
 * Sets up the Dagger singleton graph for the medication feature and gives the only way to build
 * it: create() passes a MedicationProvider.Configuration through the builder. The finished
 * component hands out interactors, a converter and the URL holder. Each exposed dependency is
 * wrapped in Lazy, so it is built only when get() is first called. Because the bindings are
 * @Singleton, repeated get() calls on one component return the same instance.
 */
package com.ibm.ega.android.medication.di

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Interactor
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.android.medication.models.medication.item.Composition
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan
import com.ibm.ega.android.medication.models.medication.item.MedicationItem
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [MedicationModule::class])
interface MedicationComponent {
    val medicationAdministrationInteractor: Lazy<Interactor<String, MedicationAdministration, EgaError>>
    val medicationInteractor: Lazy<Interactor<String, MedicationItem, EgaError>>
    val medicalCaseInteractor: Lazy<EgaMedicalCaseInteractor>
    val compositionInteractor: Lazy<Interactor<String, Composition, EgaError>>
    /**
     * Exposed as the concrete class rather than as an Interactor, so its extra tracking methods
     * can be reached.
     */
    val compositionTrackingInteractor: Lazy<CompositionTrackingInteractor>
    val medicationFormInteractor: Lazy<Listable<MedicationForm, EgaError>>
    val featureToggleInteractor: Lazy<EgaFeatureToggleInteractor>
    val medicationForMedicationPlanInteractor: Lazy<Interactor<String, MedicationForMedicationPlan, EgaError>>
    val abdaMedicationInteractor: Lazy<EgaAbdaMedicationInteractor>
    val medicationAbdaConverter: Lazy<MedicationAbdaConverter>
    val medicationUrl: Lazy<MedicationModuleUrlHolder>

    @Component.Builder
    interface MedicationComponentBuilder {
        // Required: build() throws if configuration was never supplied, because every URL and
        // provider in the module is derived from it.
        @BindsInstance
        fun configuration(configuration: MedicationProvider.Configuration): MedicationComponentBuilder
        fun build(): MedicationComponent
    }

    /**
     * Pairs the medication base URL with the plan module path. MedicationModule fills both from
     * the same values its data sources use.
     */
    class MedicationModuleUrlHolder(
        val url: String,
        val medicationForMedicationPlanModulePath: String
    )

    companion object {
        internal fun create(configuration: MedicationProvider.Configuration): MedicationComponent =
            DaggerMedicationComponent.builder()
                .configuration(configuration)
                .build()
    }
}
