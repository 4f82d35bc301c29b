/*
 * Wires the medical-id graph by binding interfaces to their implementations and providing the
 * other objects from the configuration's communication settings. The configuration yields a
 * CommunicationProvider and the backend URL. Both go into the network data source, together with
 * the converter and the HTTP, session, encryption, signing and certificate services taken from
 * that provider. Singleton scope keeps one instance of each per component.
 */
package com.ibm.ega.medicalid.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.medicalid.EgaMedicalIdInteractor
import com.ibm.ega.medicalid.MedicalIdProvider
import com.ibm.ega.medicalid.converter.MedicalIdConverter
import com.ibm.ega.medicalid.data.repositories.MedicalIdCache
import com.ibm.ega.medicalid.data.repositories.MedicalIdNetworkDataSource
import com.ibm.ega.medicalid.interactor.MedicalIdInteractor
import com.ibm.ega.medicalid.models.dto.MedicalIdDTO
import com.ibm.ega.medicalid.models.item.MedicalId
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

/**
 * This name qualifier keeps the backend URL apart from any other String in the graph, so the
 * provider and the data source must use the same value.
 */
private const val MEDICAL_ID_URL_QUALIFIER = "medical-id"

/**
 * Because this module includes both nested modules, the component only has to list this one.
 */
@Module(includes = [MedicalIdModule.BinderModule::class, MedicalIdModule.ProvideModule::class])
internal class MedicalIdModule {

    @Module
    interface BinderModule {

        @Binds
        fun bindMedicalIdInteractor(medicalIdInteractor: MedicalIdInteractor): EgaMedicalIdInteractor

        @Binds
        fun bindMedicalIdConverter(medicalIdConverter: MedicalIdConverter): ModelConverter<MedicalIdDTO, MedicalId>
    }

    @Module
    internal class ProvideModule {
        /**
         * The host is the environment's base URL with a medical-id-backend subdomain in front and
         * an api path after it, so changing the environment in the configuration moves every call.
         */
        @Provides
        @Named(MEDICAL_ID_URL_QUALIFIER)
        @Singleton
        fun provideMedicalIdUrl(configuration: MedicalIdProvider.Configuration): String =
            "https://medical-id-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"

        /**
         * The session interactor's connect() runs once, when this singleton is first built.
         */
        @Provides
        @Singleton
        fun provideMedicalIdNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(
                MEDICAL_ID_URL_QUALIFIER
            ) medicalIdUrl: String, medicalIdConverter: MedicalIdConverter
        ): MedicalIdNetworkDataSource =
            MedicalIdNetworkDataSource(
                communicationProvider.provideOkHttpClient(), medicalIdUrl,
                communicationProvider.provideSessionInteractor().connect(),
                communicationProvider.provideEncryptionFascade(),
                medicalIdConverter, communicationProvider.provideDataSignFactory(),
                GsonFactory.default, communicationProvider.provideCertificateService()
            )

        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: MedicalIdProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        /**
         * Entries are keyed by each MedicalId's localIdentifier, and this cache is separate from
         * the MedicalIdCache provided below.
         */
        @Provides
        @Singleton
        fun provideConditionCache(): Cache<String, MedicalId> =
            Cache.createStandardCache(MedicalId::localIdentifier)

        @Provides
        @Singleton
        fun provideMedicalIdCache(): MedicalIdCache =
            MedicalIdCache()

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()
    }
}
