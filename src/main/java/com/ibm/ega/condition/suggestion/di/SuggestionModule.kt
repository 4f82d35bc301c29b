/*
 * Supplies the bindings behind SuggestionComponent. The provider module builds the backend URL,
 * the communication provider and the network data source from the configuration's communication
 * settings. The binder module maps the concrete converter and interactor onto the interfaces the
 * component exposes. Every @Provides method is singleton-scoped, so the whole graph shares one
 * CommunicationProvider and one SuggestionCache.
 */
package com.ibm.ega.condition.suggestion.di

import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.factory.GsonFactory
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.condition.EgaSuggestionInteractor
import com.ibm.ega.condition.SuggestionProvider
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter
import com.ibm.ega.condition.suggestion.data.SuggestionCache
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource
import com.ibm.ega.condition.suggestion.interactor.SuggestionInterator
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO
import com.ibm.ega.condition.suggestion.models.item.Suggestion
import dagger.Binds
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

@Module(
    includes = [
        SuggestionModule.BinderModule::class,
        SuggestionModule.ProviderModule::class
    ]
)
class SuggestionModule {

    @Module
    class ProviderModule {

        @Provides
        @Named(SUGGESTION_URL_QUALIFIER)
        @Singleton
        fun provideSuggestionUrl(configuration: SuggestionProvider.Configuration): String {
            // The host is the environment's baseUrl() prefixed with condition-backend., and the
            // path is fixed to /api/.
            return "https://condition-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        @Provides
        @Singleton
        fun provideSuggestionCache(): SuggestionCache = SuggestionCache()

        @Provides
        @Singleton
        fun provideSuggestionNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(SUGGESTION_URL_QUALIFIER) suggestionUrl: String,
            suggestionConverter: SuggestionConverter
        ): SuggestionNetworkDataSource {
            return SuggestionNetworkDataSource(
                httpClient = communicationProvider.provideOkHttpClient(),
                baseUrl = suggestionUrl,
                session = communicationProvider.provideSessionInteractor().connect(),
                encryptionFacade = communicationProvider.provideEncryptionFascade(),
                converter = suggestionConverter,
                dataSignFactory = communicationProvider.provideDataSignFactory(),
                gson = GsonFactory.default,
                certificateService = communicationProvider.provideCertificateService()
            )
        }

        /**
         * Entries are keyed by each Suggestion's localIdentifier; this Cache binding is separate
         * from the SuggestionCache provided above.
         */
        @Provides
        @Singleton
        fun provideConditionCache(): Cache<in String, @JvmSuppressWildcards Suggestion> =
            Cache.createStandardCache(provider = { it.localIdentifier })

        /**
         * Being singleton-scoped, the factory is consulted once per component, and its result
         * feeds the data source and the meta converter.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: SuggestionProvider.Configuration): CommunicationProvider =
            CommunicationProvider.Factory.get(configuration.communicationConfiguration)

        @Provides
        @Singleton
        fun provideMetaConverter(communicationProvider: CommunicationProvider): ModelConverter<MetaDTO, Meta> =
            communicationProvider.provideMetaConverter()

    }

    @Module
    interface BinderModule {

        @Binds
        fun bindSuggestionConverter(suggestionConverter: SuggestionConverter): ModelConverter<SuggestionDTO, Suggestion>

        @Binds
        fun bindSuggestionInteractor(suggestionInteractor: SuggestionInterator): EgaSuggestionInteractor

    }
}

private const val SUGGESTION_URL_QUALIFIER = "suggestions"
