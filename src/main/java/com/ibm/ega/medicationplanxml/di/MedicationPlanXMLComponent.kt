/*
 * Dagger component that exposes the medication plan use cases, with the module below supplying
 * every binding. Each accessor returns a dagger Lazy, so a use case and the providers behind it
 * are built only on the first get() call and reused by that Lazy afterwards. The only outside
 * input is the Configuration instance bound through the builder. The module's providers read it to
 * create the communication, medication and document providers.
 */
package com.ibm.ega.medicationplanxml.di

import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanAbdaInfoUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import dagger.BindsInstance
import dagger.Component
import dagger.Lazy
import javax.inject.Singleton

@Singleton
@Component(modules = [MedicationPlanXMLModule::class])
interface MedicationPlanXMLComponent {

    fun getMedicationPlanXMLUseCase(): Lazy<EgaMedicationPlanXMLUseCase>

    fun getGetMedicationPlanUseCase(): Lazy<EgaGetMedicationPlanUseCase>

    fun getGetMedicationPlanAbdaInfoUseCase(): Lazy<EgaGetMedicationPlanAbdaInfoUseCase>

    fun getGetMedicationPlanForDisplayUseCase(): Lazy<EgaGetMedicationPlanForDisplayUseCase>

    fun getRemoveMedicationPlanUseCase(): Lazy<EgaRemoveMedicationPlanUseCase>

    fun getGenerateMedicationPlanBarcodeUseCase(): Lazy<EgaGenerateMedicationPlanBarcodeUseCase>

    @Component.Builder
    interface MedicationPlanXMLComponentBuilder {
        // Binds the given configuration into the graph. Without it build fails, because several
        // providers in the module need it.
        @BindsInstance
        fun configuration(configuration: MedicationPlanXMLProvider.Configuration): MedicationPlanXMLComponentBuilder

        fun build(): MedicationPlanXMLComponent
    }

    companion object {
        /**
         * Uses the builder that Dagger generates from this interface. Each call creates a new
         * component, so singleton-scoped objects are shared only within that one component.
         */
        fun create(configuration: MedicationPlanXMLProvider.Configuration): MedicationPlanXMLComponent =
            DaggerMedicationPlanXMLComponent.builder()
                .configuration(configuration)
                .build()
    }
}
