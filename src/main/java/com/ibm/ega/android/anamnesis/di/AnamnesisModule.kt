/*
 * Wires the anamnesis feature for Dagger: it maps interfaces to implementations and builds the
 * network data source. Data flows from the bound configuration into one CommunicationProvider. Its
 * HTTP client, session, Gson, encryption, signing, meta, certificate and connector services are
 * then passed, together with local converters and body parsers, into AnamnesisNetworkDataSource.
 * The communication provider, URL, data source, both caches and the security converter are
 * singletons for the component's lifetime. The parsers are only reusable.
 */
package com.ibm.ega.android.anamnesis.di

import com.google.gson.reflect.TypeToken
import com.ibm.ega.android.anamnesis.AnamnesisProvider
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSourceTransformer
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO
import com.ibm.ega.android.anamnesis.models.item.Questionnaire
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource
import com.ibm.ega.android.common.Cache
import com.ibm.ega.android.communication.CommunicationProvider
import com.ibm.ega.android.communication.converter.MetaConverter
import com.ibm.ega.android.communication.converter.ModelConverter
import com.ibm.ega.android.communication.http.BodyParser
import com.ibm.ega.android.communication.models.items.Meta
import com.ibm.ega.android.communication.models.items.SymmetricKey
import com.ibm.ega.android.communication.models.meta.MetaDTO
import com.ibm.ega.android.communication.models.meta.SecurityDTO
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.Reusable
import javax.inject.Named
import javax.inject.Singleton

/**
 * Including both nested modules lets the component list just this class, which declares no
 * bindings of its own.
 */
@Module(includes = [AnamnesisModule.BinderModule::class, AnamnesisModule.ProviderModule::class])
class AnamnesisModule {
    @Module
    interface BinderModule {

        /**
         * Every request for EgaAnamnesisInteractor is served by AnamnesisInteractor, which
         * therefore needs an injectable constructor.
         */
        @Binds
        fun bindAnamnesisInteractor(anamnesisInteractor: AnamnesisInteractor): EgaAnamnesisInteractor

        /**
         * Lets code that asks for the generic DTO-to-model meta converter receive MetaConverter.
         */
        @Binds
        fun bindMetaConverter(converter: MetaConverter): ModelConverter<MetaDTO, Meta>

    }

    @Module
    class ProviderModule {
        /**
         * Singleton scope gives every provider in this component the same CommunicationProvider,
         * so they share its client and services.
         */
        @Provides
        @Singleton
        fun provideCommunicationProvider(configuration: AnamnesisProvider.Configuration): CommunicationProvider {
            return CommunicationProvider.Factory.get(configuration.communicationConfiguration)
        }

        @Provides
        @Singleton
        @Named(ANAMNESIS_URL_QUALIFIER)
        fun provideAnamnesisUrl(configuration: AnamnesisProvider.Configuration): String {
            // The service host is the environment's base URL with an anamnesis-backend prefix and
            // an /api/ path appended.
            return "https://anamnesis-backend.${configuration.communicationConfiguration.environment.baseUrl()}/api/"
        }

        /**
         * Because this is a singleton, the session interactor's connect() runs once, when the data
         * source is first created, and that single result is handed to it.
         */
        @Provides
        @Singleton
        fun provideAnamnesisNetworkDataSource(
            communicationProvider: CommunicationProvider,
            @Named(ANAMNESIS_URL_QUALIFIER) anamnesisUrl: String,
            converter: QuestionnaireResponseResourceConverter,
            questionnaireProgressConverter: QuestionnaireProgressConverter,
            questionnaireProgressBodyParser: BodyParser<QuestionnaireProgressDTO>,
            questionnaireBodyParser: BodyParser<QuestionnaireDTO>,
            questionnaireConverter: QuestionnaireConverter,
            questionnaireResponseResourceBodyParser: BodyParser<QuestionnaireResponseResourceDTO>
        ): AnamnesisNetworkDataSource =
            AnamnesisNetworkDataSource(
                communicationProvider.provideOkHttpClient(),
                anamnesisUrl,
                communicationProvider.provideSessionInteractor().connect(),
                AnamnesisNetworkDataSourceTransformer(
                    converter,
                    communicationProvider.provideEncryptionFascade(),
                    communicationProvider.provideDataSignFactory(),
                    communicationProvider.provideMetaDtoFactory(),
                    communicationProvider.provideCertificateService()
                ),
                communicationProvider.provideDefaultGson(),
                communicationProvider.provideNetworkConnector(),
                questionnaireProgressConverter,
                questionnaireProgressBodyParser,
                questionnaireBodyParser,
                questionnaireConverter,
                questionnaireResponseResourceBodyParser
            )

        /**
         * Reusable lets Dagger cache the parser without promising a single instance. The anonymous
         * TypeToken subclasses keep the full generic type, so Gson can parse one object or a list.
         */
        @Provides
        @Reusable
        fun provideQuestionnaireProgressBodyParser(communicationProvider: CommunicationProvider): BodyParser<QuestionnaireProgressDTO> {
            return BodyParser(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<QuestionnaireProgressDTO>() {},
                object : TypeToken<List<QuestionnaireProgressDTO>>() {}
            )
        }

        @Provides
        @Reusable
        fun provideQuestionnaireBodyParser(communicationProvider: CommunicationProvider): BodyParser<QuestionnaireDTO> {
            // Same pattern as the other parsers; the explicit type argument does not change the
            // result.
            return BodyParser<QuestionnaireDTO>(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<QuestionnaireDTO>() {},
                object : TypeToken<List<QuestionnaireDTO>>() {}
            )
        }

        @Provides
        @Reusable
        fun provideQuestionnaireResponseResourceBodyParser(communicationProvider: CommunicationProvider): BodyParser<QuestionnaireResponseResourceDTO> {
            return BodyParser(
                communicationProvider.provideDefaultGson(),
                object : TypeToken<QuestionnaireResponseResourceDTO>() {},
                object : TypeToken<List<QuestionnaireResponseResourceDTO>>() {}
            )
        }

        /**
         * Entries are keyed by each questionnaire's version, so lookups must use that version
         * string.
         */
        @Provides
        @Singleton
        fun provideQuestionnaireCache(): Cache<in String, Questionnaire> {
            return Cache.createStandardCache(Questionnaire::version)
        }

        /**
         * Entries are keyed by the response resource's localIdentifier.
         */
        @Provides
        @Singleton
        fun provideQuestionnaireResponseResourceCache(): Cache<in String, QuestionnaireResponseResource> {
            return Cache.createStandardCache(QuestionnaireResponseResource::localIdentifier)
        }

        @Provides
        @Singleton
        fun provideSecurityModelConverter(communicationProvider: CommunicationProvider): ModelConverter<SecurityDTO, SymmetricKey> {
            return communicationProvider.provideSecurityModelConverter()
        }
    }
}

/**
 * The provider and the injection site must use this same qualifier string, or Dagger cannot match
 * the URL binding.
 */
private const val ANAMNESIS_URL_QUALIFIER = "anamnesisUrl"
