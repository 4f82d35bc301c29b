/*
 * Builds the medication plan XML use cases for callers. The private constructor means instances
 * come only from Factory. Construction passes the whole Configuration to
 * MedicationPlanXMLComponent.create once. Each provide method then asks that one component for a
 * provider and calls get() on it, so all use cases come from the same component.
 */
package com.ibm.ega.medicationplanxml

import android.content.Context
import com.ibm.ega.android.common.di.DependencyProvider
import com.ibm.ega.android.common.model.Version
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.medicationplanxml.di.MedicationPlanXMLComponent
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanAbdaInfoUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase

/**
 * Provider for the medication plan XML use cases.
 */
class MedicationPlanXMLProvider private constructor(configuration: Configuration) :
    DependencyProvider {

    /**
     * Created once per provider instance during construction, so it holds the single configuration
     * given to Factory.create.
     */
    private val medicationComponent = MedicationPlanXMLComponent.create(configuration)

    /**
     * Delegates to the DependencyProvider default, adding no module-specific version logic.
     */
    override fun version(): Version = super.version()

    /** Medication plan XML use case */
    fun provideMedicationPlanXMLUseCase(): EgaMedicationPlanXMLUseCase =
        medicationComponent.getMedicationPlanXMLUseCase().get()

    /**
     * Like the other provide methods, this calls get() on the component's provider on every
     * invocation rather than caching the result here.
     */
    fun provideGetMedicationPlanUseCase(): EgaGetMedicationPlanUseCase =
        medicationComponent.getGetMedicationPlanUseCase().get()

    /** Get ABDA information for a medication plan */
    fun provideGetMedicationPlanAbdaInfoUseCase(): EgaGetMedicationPlanAbdaInfoUseCase =
        medicationComponent.getGetMedicationPlanAbdaInfoUseCase().get()

    /** Get a medication plan for display */
    fun provideGetMedicationPlanForDisplayUseCase(): EgaGetMedicationPlanForDisplayUseCase =
        medicationComponent.getGetMedicationPlanForDisplayUseCase().get()

    /** Remove a medication plan */
    fun provideRemoveMedicationPlanUseCase(): EgaRemoveMedicationPlanUseCase =
        medicationComponent.getRemoveMedicationPlanUseCase().get()

    /** Generate the barcode of a medication plan */
    fun provideEgaGenerateMedicationPlanBarcodeUseCase(): EgaGenerateMedicationPlanBarcodeUseCase =
        medicationComponent.getGenerateMedicationPlanBarcodeUseCase().get()

    /**
     * Is the only construction path, because the constructor is private.
     */
    object Factory : DependencyProvider.Factory<Configuration, MedicationPlanXMLProvider>() {
        override fun create(configuration: Configuration): MedicationPlanXMLProvider {
            // Creates a new provider, and so a new component, on every create call.
            return MedicationPlanXMLProvider(configuration)
        }
    }

    /**
     * Is handed unchanged to the component, and as a data class it compares by field values.
     */
    data class Configuration(
        val communicationConfiguration: CommunicationProvider.Configuration,
        val context: Context,
        val oAuthClientId: String,
        val identityProviderTag: String
    )
}
