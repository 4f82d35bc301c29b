/*
 * Supplies the condition graph. The configuration yields one CommunicationProvider, which supplies
 * most of the network, crypto, converter and toggle pieces. A MedicalCaseProvider is built on the
 * same communication configuration. BinderModule maps concrete classes to the interfaces the
 * component exposes, and ProviderModule builds everything else. The condition URL reaches the
 * network data source through the CONDITION_URL_QUALIFIER name, and the cache and the interactor
 * both use localIdentifier as the key.
 */
package com.ibm.ega.condition.di

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ConditionConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.items.condition.ConditionResource
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.condition.ConditionProvider
import com.ibm.ega.condition.EgaConditionInteractor
import com.ibm.ega.condition.data.repositories.condition.ConditionNetworkDataSource
import com.ibm.ega.condition.interactor.ConditionInteractor
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(
    includes = [
        ConditionModule.BinderModule::class,
        ConditionModule.ProviderModule::class
    ]
)
class ConditionModule {
    /**
     * These bindings let Dagger supply ConditionInteractor wherever EgaConditionInteractor is
     * requested, and CodeableConceptConverter wherever its ModelConverter type is requested,
     * without a provider body.
     */
    @Module
    internal interface BinderModule {

        @Binds
        fun bindConditionInteractor(conditionInteractor: ConditionInteractor): EgaConditionInteractor

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>
    }

    @Module
    internal class ProviderModule {
        @Provides
        @Named(CONDITION_URL_QUALIFIER)
        @Singleton
        fun provideEncounterUrl(configuration: ConditionProvider.Configuration): String =
            "https://condition-backend." + configuration.communicationConfiguration.environment.baseUrl() + "/api/"

        /**
         * Built once per component. The session interactor's connect() is called here during
         * construction, and the Gson comes from provideGson, not from the graph.
         */
        @Provides
        @Singleton
        fun provideConditionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(CONDITION_URL_QUALIFIER) appointmentUrl: String,
            conditionConverter: ConditionConverter
        ): ConditionNetworkDataSource = ConditionNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            appointmentUrl,
            communicationProvider.provideSessionInteractor().connect(),
            communicationProvider.provideEncryptionFascade(),
            conditionConverter,
            communicationProvider.provideDataSignFactory(),
            provideGson(communicationProvider = communicationProvider),
            communicationProvider.provideCertificateService()
        )

        /**
         * Keys each cached condition by its localIdentifier, the same key ConditionInteractor uses
         * as its identifier.
         */
        @Provides
        @Singleton
        fun provideConditionCache(): Cache<in String, ConditionResource> = Cache.createStandardCache(provider = { it.localIdentifier })

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * The providers here that take a CommunicationProvider all share this one instance per
         * component, which is obtained from its Factory with the communication configuration.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: ConditionProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration = configuration.communicationConfiguration)


        /**
         * This is not a Dagger provider. newBuilder copies the default Gson's settings, so
         * registering FhirResourceDTOAdapter for FhirResourceDTO changes only the returned
         * instance.
         */
        private fun provideGson(
            communicationProvider: CommunicationProvider
        ): Gson = communicationProvider.provideDefaultGson()
            .newBuilder()
            .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
            .create()

        /**
         * Unscoped, so each injection asks the CommunicationProvider for a converter again.
         */
        @Provides
        fun provideConditionConverter(
            communicationProvider: CommunicationProvider
        ): ConditionConverter =
            communicationProvider.provideConditionConverter()

        @Provides
        @Singleton
        fun provideFeatureToggleInteractor(
            communicationProvider: CommunicationProvider
        ): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        /**
         * Reuses the condition configuration's communication configuration, so medical cases are
         * set up with the same communication settings.
         */
        @Provides
        @Singleton
        fun provideMedicalCaseProvider(
            configuration: ConditionProvider.Configuration
        ): MedicalCaseProvider =
            MedicalCaseProvider.Factory.get(
                configuration = MedicalCaseProvider.Configuration(
                    communicationConfiguration = configuration.communicationConfiguration
                )
            )

        @Provides
        @Singleton
        fun provideMedicalCaseInteractor(medicalCaseProvider: MedicalCaseProvider): EgaMedicalCaseInteractor =
            medicalCaseProvider.provideMedicalCaseInteractor()
    }
}
