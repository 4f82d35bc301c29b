/*
 * Dagger module that wires the medication plan use cases from the shared Configuration. The
 * communication, medication and document providers are built once per component from that
 * configuration. The use cases are then assembled from interactors, URLs and output directories
 * that those providers hand out. Several use cases depend on EgaGetMedicationPlanUseCase, and the
 * barcode use case depends on the display use case, so the graph builds those first. Bindings
 * marked Singleton live as long as the component. Unscoped bindings produce a new instance each
 * time they are requested.
 */
package com.ibm.ega.medicationplanxml.di

import com.google.gson.Gson
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.medication.MedicationProvider
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter
import com.ibm.ega.document.DocumentProvider
import com.ibm.ega.medicationplanxml.MedicationPlanXMLProvider
import com.ibm.ega.medicationplanxml.converter.CompositionMedicationPlanConverter
import com.ibm.ega.medicationplanxml.converter.MedicationPlanCompositionConverter
import com.ibm.ega.medicationplanxml.parser.MedicationPlanXMLParser
import com.ibm.ega.medicationplanxml.usecase.EgaGenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanAbdaInfoUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaGetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaMedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.EgaRemoveMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.GenerateMedicationPlanBarcodeUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanAbdaInfoUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanForDisplayUseCase
import com.ibm.ega.medicationplanxml.usecase.GetMedicationPlanUseCase
import com.ibm.ega.medicationplanxml.usecase.MedicationPlanXMLUseCase
import com.ibm.ega.medicationplanxml.usecase.RemoveMedicationPlanUseCase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The outer module declares no bindings itself. Everything is supplied by the nested
 * ProviderModule that it includes.
 */
@Module(includes = [MedicationPlanXMLModule.ProviderModule::class])
class MedicationPlanXMLModule {
    @Module
    class ProviderModule {

        /**
         * Unscoped, so each request builds a new use case. The module URL is fetched twice, once
         * for its base url and once for the plan module path, and the two are passed separately.
         */
        @Provides
        fun provideMedicationPlanXMLUseCase(
            converter: MedicationPlanCompositionConverter,
            medicationProvider: MedicationProvider
        ): EgaMedicationPlanXMLUseCase =
            MedicationPlanXMLUseCase(
                converter,
                medicationProvider.provideMedicationForMedicationPlanInteractor(),
                medicationProvider.provideCompositionInteractor(),
                medicationProvider.provideMedicationModuleUrl().url,
                medicationProvider.provideMedicationModuleUrl().medicationForMedicationPlanModulePath,
                medicationProvider.provideAbdaMedicationInteractor(),
                medicationProvider.provideMedicationAbdaConverter()
            )

        /**
         * The return type is inferred from Factory.get. Singleton scope means every binding in
         * this component that needs a CommunicationProvider receives the same one.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicationPlanXMLProvider.Configuration) =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Built only from the communication configuration, and shared as a singleton by all use
         * case providers that take a MedicationProvider.
         */
        @Provides
        @Singleton
        fun provideMedicationProvider(configuration: MedicationPlanXMLProvider.Configuration) =
            MedicationProvider.Factory.get(
                MedicationProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )

        /**
         * Unlike the other providers, this one also needs the Android context, the OAuth client id
         * and the identity provider tag from the configuration.
         */
        @Provides
        @Singleton
        fun provideDocumentProvider(configuration: MedicationPlanXMLProvider.Configuration) =
            DocumentProvider.Factory.get(
                DocumentProvider.Configuration(
                    configuration.communicationConfiguration,
                    configuration.context,
                    configuration.oAuthClientId,
                    configuration.identityProviderTag
                )
            )

        /**
         * Unscoped, so each injection point gets its own parser.
         */
        @Provides
        fun provideMedicationPlanXMLParser(): MedicationPlanXMLParser = MedicationPlanXMLParser()

        /**
         * Unscoped, so the ABDA info, display and remove use cases each receive a separate
         * instance built from the same two interactors.
         */
        @Provides
        fun provideGetMedicationPlanUseCase(medicationProvider: MedicationProvider): EgaGetMedicationPlanUseCase =
            GetMedicationPlanUseCase(
                medicationProvider.provideMedicationForMedicationPlanInteractor(),
                medicationProvider.provideCompositionInteractor()
            )

        /**
         * The ABDA converter is constructed directly here rather than taken from
         * MedicationProvider.
         */
        @Provides
        fun provideGetMedicationPlanAbdaInfoUseCase(
            medicationProvider: MedicationProvider,
            getMedicationPlanUseCase: EgaGetMedicationPlanUseCase
        ): EgaGetMedicationPlanAbdaInfoUseCase =
            GetMedicationPlanAbdaInfoUseCase(
                medicationProvider.provideAbdaMedicationInteractor(),
                MedicationAbdaConverter(),
                getMedicationPlanUseCase
            )

        /**
         * The converter is created with its constructor instead of being injected, so this use
         * case holds its own instance.
         */
        @Provides
        fun provideGetMedicationPlanForDisplayUseCase(
            getMedicationPlanUseCase: EgaGetMedicationPlanUseCase
        ): EgaGetMedicationPlanForDisplayUseCase =
            GetMedicationPlanForDisplayUseCase(
                CompositionMedicationPlanConverter(),
                getMedicationPlanUseCase
            )

        @Provides
        fun provideRemoveMedicationPlanUseCase(
            medicationProvider: MedicationProvider,
            getMedicationPlanuseCase: EgaGetMedicationPlanUseCase
        ): EgaRemoveMedicationPlanUseCase =
            RemoveMedicationPlanUseCase(
                medicationProvider.provideCompositionInteractor(),
                getMedicationPlanuseCase
            )

        /**
         * Singleton scope keeps a single barcode use case for the component's lifetime. The
         * display use case and output directory passed in at first creation stay fixed from then
         * on.
         */
        @Provides
        @Singleton
        fun provideGenerateMedicationPlanBarcodeUseCase(
            medicationPlanUseCase: EgaGetMedicationPlanForDisplayUseCase,
            medicationProvider: MedicationProvider,
            documentProvider: DocumentProvider
        ): EgaGenerateMedicationPlanBarcodeUseCase =
            GenerateMedicationPlanBarcodeUseCase(
                medicationPlanUseCase,
                medicationProvider.provideCompositionInteractor(),
                documentProvider.provideDocumentOutputDirectory()
            )

        /**
         * Singleton, so every consumer in this component shares one Gson instance.
         */
        @Provides
        @Singleton
        fun provideGson(communicationProvider: CommunicationProvider): Gson {
            // Starts from a copy of the communication default Gson's settings and adds the
            // FhirResourceDTO adapter. The default instance itself is left unchanged.
            return communicationProvider.provideDefaultGson().newBuilder()
                .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
                .create()
        }
    }
}
