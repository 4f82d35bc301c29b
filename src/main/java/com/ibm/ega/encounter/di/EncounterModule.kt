/*
 * Wires the encounter feature from one bound configuration. A binder submodule maps concrete
 * converters and the interactor onto their interfaces, and a provider submodule derives everything
 * else from the configuration. The configuration yields one singleton CommunicationProvider, which
 * supplies the HTTP client, session, encryption, signing, certificates, Gson and converters for
 * the encounter network data source. The same configuration also builds a separate
 * MedicalCaseProvider for the medical-case interactor.
 */
package com.ibm.ega.encounter.di

import com.google.gson.Gson
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.CodeableConceptConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor
import com.ibm.ega.android.communication.models.dto.FhirResourceDTO
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO
import com.ibm.ega.android.communication.models.items.CodeableConcept
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.mapper.FhirResourceDTOAdapter
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import com.ibm.ega.encounter.EgaEncounterInteractor
import com.ibm.ega.encounter.EncounterProvider
import com.ibm.ega.encounter.converter.EncounterConverter
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource
import com.ibm.ega.encounter.interactor.EncounterInteractor
import com.ibm.ega.encounter.models.encounter.dto.EncounterDTO
import com.ibm.ega.encounter.models.encounter.item.Encounter
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider

import dagger.Binds
import dagger.Module
import dagger.Provides

import javax.inject.Named
import javax.inject.Singleton

/**
 * Qualifier shared by the URL provider and the data source parameter; both sides must use the same
 * name or Dagger cannot match the String binding.
 */
private const val ENCOUNTER_URL_QUALIFIER = "encounterUrl"

@Module(
    includes = [
        EncounterModule.BinderModule::class,
        EncounterModule.ProviderModule::class
    ]
)
class EncounterModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindCodeableConceptConverter(codeableConceptConverter: CodeableConceptConverter): ModelConverter<CodeableConceptDTO, CodeableConcept>

        // Encounter
        @Binds
        fun bindEncounterConverter(encounterConverter: EncounterConverter): ModelConverter<EncounterDTO, Encounter>

        /**
         * Lets the component's Lazy<EgaEncounterInteractor> resolve to the singleton
         * EncounterInteractor.
         */
        @Binds
        fun bindEncounterInteractor(encounterInteractor: EncounterInteractor): EgaEncounterInteractor
    }

    @Module
    class ProviderModule {

        @Singleton
        @Provides
        @Named(ENCOUNTER_URL_QUALIFIER)
        fun provideEncounterUrl(configuration: EncounterProvider.Configuration): String {
            // The host is the environment's baseUrl() with the prefix encounter-backend. in front,
            // and the path /api/ is appended.
            return "https://encounter-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Singleton
        @Provides
        fun provideEncounterNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(ENCOUNTER_URL_QUALIFIER) encounterUrl: String,
            encounterConverter: EncounterConverter
        ): EncounterNetworkDataSource {
            // Because of @Singleton this runs once per component, so connect() on the session
            // interactor and the Gson build happen only on the first request.
            return EncounterNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = encounterUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                converter = encounterConverter,
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                gson = provideGson(communicationProvider),
                certificateService = communicationProvider.provideCertificateService()
            )
        }

        /**
         * The cache is keyed by Encounter.localIdentifier, the same identifier the interactor's
         * base class is given.
         */
        @Singleton
        @Provides
        fun provideEncounterCache(): Cache<in String, Encounter> = Cache.createStandardCache(Encounter::localIdentifier)

        @Singleton
        @Provides
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> =
            communicationProvider.provideSecurityModelConverter()

        @Singleton
        @Provides
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        /**
         * Singleton scope makes every provider in this module share one CommunicationProvider,
         * obtained from the configuration's communicationConfiguration.
         */
        @Singleton
        @Provides
        fun provideCommunicationProvider(configuration: EncounterProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Singleton
        @Provides
        fun provideFeatureToggleInteractor(communicationProvider: CommunicationProvider): EgaFeatureToggleInteractor =
            communicationProvider.provideFeatureToggleInteractor()

        /**
         * Builds a separate medical-case provider on the same communication configuration that the
         * encounter side uses.
         */
        @Singleton
        @Provides
        fun provideMedicalCaseProvider(configuration: EncounterProvider.Configuration): MedicalCaseProvider {
            return MedicalCaseProvider.Factory.get(
                MedicalCaseProvider.Configuration(
                    configuration.communicationConfiguration
                )
            )
        }

        @Singleton
        @Provides
        fun provideMedicalCaseInteractor(
            medicalCaseProvider: MedicalCaseProvider
        ): EgaMedicalCaseInteractor {
            return medicalCaseProvider.provideMedicalCaseInteractor()
        }

        /**
         * This is not a Dagger provider. newBuilder copies the default Gson's settings, so
         * registering the FhirResourceDTO adapter leaves the shared default instance unchanged.
         */
        private fun provideGson(communicationProvider: CommunicationProvider): Gson =
            communicationProvider.provideDefaultGson().newBuilder()
                .registerTypeAdapter(FhirResourceDTO::class.java, FhirResourceDTOAdapter)
                .create()
    }
}
