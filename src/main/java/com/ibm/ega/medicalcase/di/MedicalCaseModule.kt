/*
 * Wires the medical-case objects into the Dagger graph: the interactor interface is bound to its
 * implementation, and the rest is built from the configuration. A CommunicationProvider, taken
 * from the configuration's communication settings, supplies the HTTP client, session, Gson,
 * network connector and the encryption, signing and certificate services. The network data source
 * and its transformer are built from these services. The backend URL is derived from the
 * configured environment and passed on under a named qualifier.
 */
package com.ibm.ega.medicalcase.di

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor
import com.ibm.ega.medicalcase.MedicalCaseProvider
import com.ibm.ega.medicalcase.converter.MedicalCaseConverter
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseModelTransformer
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSource
import com.ibm.ega.medicalcase.data.repositories.MedicalCaseNetworkDataSourceTransformer
import com.ibm.ega.medicalcase.interactor.MedicalCaseInteractor
import com.ibm.ega.medicalcase.models.dto.MedicalCaseDTO
import com.ibm.ega.medicalcase.models.item.MedicalCase
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named
import javax.inject.Singleton

/**
 * Qualifier that keeps the backend URL apart from any other String in the graph; the provider and
 * the consumer must use the same value.
 */
private const val MEDICAL_CASE_URL_QUALIFIER = "medicalCaseUrl"

@Module(
    includes = [MedicalCaseModule.BinderModule::class, MedicalCaseModule.ProviderModule::class]
)
internal class MedicalCaseModule {
    /**
     * Binds implementations to the interfaces they are exposed as.
     */
    @Module
    interface BinderModule {
        /**
         * Any request for EgaMedicalCaseInteractor gets the singleton MedicalCaseInteractor.
         */
        @Binds
        fun bindMedicalCaseInteractor(medicalCaseInteractor: MedicalCaseInteractor): EgaMedicalCaseInteractor
    }

    @Module
    class ProviderModule {

        @Provides
        @Singleton
        @Named(MEDICAL_CASE_URL_QUALIFIER)
        fun provideMedicalCaseUrl(configuration: MedicalCaseProvider.Configuration): String =
            "https://medical-case-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        @Provides
        @Singleton
        fun provideMedicalCaseCache(): Cache<in String, MedicalCase> =
            Cache.createStandardCache(MedicalCase::identifier)

        @Provides
        @Singleton
        fun provideMedicalCaseNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(MEDICAL_CASE_URL_QUALIFIER) medicalCaseUrl: String,
            converter: MedicalCaseConverter
        ): MedicalCaseNetworkDataSource = MedicalCaseNetworkDataSource(
            communicationProvider.provideOkHttpClient(),
            medicalCaseUrl,
            communicationProvider.provideSessionInteractor().connect(),
            MedicalCaseNetworkDataSourceTransformer(
                converter,
                communicationProvider.provideEncryptionFascade(),
                communicationProvider.provideDataSignFactory(),
                communicationProvider.provideMetaDtoFactory(),
                communicationProvider.provideCertificateService()
            ),
            communicationProvider.provideDefaultGson(),
            communicationProvider.provideNetworkConnector(),
            provideMedicalCaseBodyParser(communicationProvider)
        )

        @Provides
        @Reusable
        fun provideMedicalCaseBodyParser(communicationProvider: CommunicationProvider): BodyParser<MedicalCaseDTO> = BodyParser(
            communicationProvider.provideDefaultGson(),
            object : TypeToken<MedicalCaseDTO>() {},
            object : TypeToken<List<MedicalCaseDTO>>() {}
        )

        @Provides
        @Singleton
        fun provideMedicalCaseModelTransformer() = MedicalCaseModelTransformer()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicalCaseProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)
    }
}
