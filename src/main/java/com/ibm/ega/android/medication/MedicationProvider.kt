/*
 * Builds one MedicationComponent from a Configuration and hands out the module's interactors,
 * converters and URL holder through it. The constructor is private, so instances come only from
 * Factory.create. Each provide method calls get() on the matching component member. Whether two
 * calls return the same object therefore depends on how the component scopes that binding, not on
 * this class.
 */
package com.ibm.ega.android.medication

import com.ibm.ega.android.common.EgaError
import com.ibm.ega.android.common.Listable
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.android.medication.di.MedicationComponent
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor
import com.ibm.ega.android.medication.models.form.MedicationForm
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor

/**
 * Provides the interactors and converters of the medication module.
 */
class MedicationProvider private constructor(configuration: Configuration) : DependencyProvider {

    /**
     * Created once, when the provider is constructed, and read by every provide method below. Two
     * providers built from equal configurations still hold two separate components.
     */
    private val medicationComponent = MedicationComponent.create(configuration)

    fun provideMedicationInteractor(): MedicationInteractor = medicationComponent.medicationInteractor.get()

    /**
     * Declared with the full Listable type rather than MedicationFormInteractor, but both names
     * denote the same type.
     */
    fun provideMedicationFormInteractor(): Listable<MedicationForm, EgaError> = medicationComponent.medicationFormInteractor.get()

    fun provideAbdaMedicationInteractor(): EgaAbdaMedicationInteractor = medicationComponent.abdaMedicationInteractor.get()

    fun provideMedicationAdministrationInteractor(): MedicationAdministrationInteractor = medicationComponent.medicationAdministrationInteractor.get()

    fun provideMedicationForMedicationPlanInteractor(): MedicationForMedicationPlanInteractor = medicationComponent.medicationForMedicationPlanInteractor.get()

    /**
     * Unlike its neighbours, this returns the component's URL holder rather than an interactor or
     * converter.
     */
    fun provideMedicationModuleUrl(): MedicationComponent.MedicationModuleUrlHolder = medicationComponent.medicationUrl.get()

    fun provideMedicationAbdaConverter(): MedicationAbdaConverter = medicationComponent.medicationAbdaConverter.get()

    fun provideCompositionInteractor(): CompositionInteractor = medicationComponent.compositionInteractor.get()

    fun provideCompositionTrackingInteractor(): CompositionTrackingInteractor = medicationComponent.compositionTrackingInteractor.get()

    fun provideFeatureToggleInteractor(): EgaFeatureToggleInteractor = medicationComponent.featureToggleInteractor.get()

    fun provideMedicalCaseInteractor(): EgaMedicalCaseInteractor = medicationComponent.medicalCaseInteractor.get()

    /**
     * Holds only the communication settings, which reach MedicationComponent.create inside this
     * wrapper.
     */
    data class Configuration(val communicationConfiguration: CommunicationProvider.Configuration)

    object Factory : DependencyProvider.Factory<Configuration, MedicationProvider>() {
        // Each call builds a new provider and with it a new MedicationComponent, so callers that
        // need shared bindings should keep the returned provider.
        override fun create(configuration: Configuration): MedicationProvider = MedicationProvider(configuration)
    }

}
