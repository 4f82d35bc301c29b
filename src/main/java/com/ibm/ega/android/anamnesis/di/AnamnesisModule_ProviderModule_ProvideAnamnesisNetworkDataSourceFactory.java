/*
 * Supplies the AnamnesisNetworkDataSource for Dagger by asking ProviderModule to build it from
 * eight dependencies: a CommunicationProvider, the anamnesis URL string, three converters, and
 * three BodyParsers for the questionnaire, questionnaire progress and questionnaire response
 * resource DTOs. Each dependency is held as a Provider and resolved only when get() runs. get()
 * hands the stored Providers to provideInstance, which resolves each one and passes the values to
 * proxyProvideAnamnesisNetworkDataSource. That method calls the module's provider method and
 * rejects a null result.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource;
import com.ibm.ega.android.anamnesis.di.AnamnesisModule.ProviderModule;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.http.BodyParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory
    implements Factory<AnamnesisNetworkDataSource> {
  /**
   * Held as an instance rather than a Provider because provideAnamnesisNetworkDataSource is an
   * instance method of ProviderModule.
   */
  private final ProviderModule module;

  private final Provider<CommunicationProvider> providerProvider;

  private final Provider<String> anamnesisUrlProvider;

  /**
   * Despite its general name, this is the Provider for QuestionnaireResponseResourceConverter, not
   * for either of the other two converters.
   */
  private final Provider<QuestionnaireResponseResourceConverter> converterProvider;

  private final Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider;

  /**
   * The three BodyParser fields differ only in their DTO type argument, so each one feeds exactly
   * one parameter of the module method.
   */
  private final Provider<BodyParser<QuestionnaireProgressDTO>>
      questionnaireProgressBodyParserProvider;

  private final Provider<BodyParser<QuestionnaireDTO>> questionnaireBodyParserProvider;

  private final Provider<QuestionnaireConverter> questionnaireConverterProvider;

  private final Provider<BodyParser<QuestionnaireResponseResourceDTO>>
      questionnaireResponseResourceBodyParserProvider;

  /**
   * Only stores the references; no Provider is queried here, so building the factory does not
   * build any dependency.
   */
  public AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory(
      ProviderModule module,
      Provider<CommunicationProvider> providerProvider,
      Provider<String> anamnesisUrlProvider,
      Provider<QuestionnaireResponseResourceConverter> converterProvider,
      Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider,
      Provider<BodyParser<QuestionnaireProgressDTO>> questionnaireProgressBodyParserProvider,
      Provider<BodyParser<QuestionnaireDTO>> questionnaireBodyParserProvider,
      Provider<QuestionnaireConverter> questionnaireConverterProvider,
      Provider<BodyParser<QuestionnaireResponseResourceDTO>>
          questionnaireResponseResourceBodyParserProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.anamnesisUrlProvider = anamnesisUrlProvider;
    this.converterProvider = converterProvider;
    this.questionnaireProgressConverterProvider = questionnaireProgressConverterProvider;
    this.questionnaireProgressBodyParserProvider = questionnaireProgressBodyParserProvider;
    this.questionnaireBodyParserProvider = questionnaireBodyParserProvider;
    this.questionnaireConverterProvider = questionnaireConverterProvider;
    this.questionnaireResponseResourceBodyParserProvider =
        questionnaireResponseResourceBodyParserProvider;
  }

  @Override
  public AnamnesisNetworkDataSource get() {
    // Each call goes through provideInstance again, so every get() resolves all eight Providers
    // anew and calls the module method again.
    return provideInstance(
        module,
        providerProvider,
        anamnesisUrlProvider,
        converterProvider,
        questionnaireProgressConverterProvider,
        questionnaireProgressBodyParserProvider,
        questionnaireBodyParserProvider,
        questionnaireConverterProvider,
        questionnaireResponseResourceBodyParserProvider);
  }

  /**
   * Static so the same construction path is available without a factory instance; it does no
   * caching of its own.
   */
  public static AnamnesisNetworkDataSource provideInstance(
      ProviderModule module,
      Provider<CommunicationProvider> providerProvider,
      Provider<String> anamnesisUrlProvider,
      Provider<QuestionnaireResponseResourceConverter> converterProvider,
      Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider,
      Provider<BodyParser<QuestionnaireProgressDTO>> questionnaireProgressBodyParserProvider,
      Provider<BodyParser<QuestionnaireDTO>> questionnaireBodyParserProvider,
      Provider<QuestionnaireConverter> questionnaireConverterProvider,
      Provider<BodyParser<QuestionnaireResponseResourceDTO>>
          questionnaireResponseResourceBodyParserProvider) {
    // Java evaluates these get() calls left to right, so the Providers are resolved in parameter
    // order. If one throws, the later ones are not queried and no data source is built.
    return proxyProvideAnamnesisNetworkDataSource(
        module,
        providerProvider.get(),
        anamnesisUrlProvider.get(),
        converterProvider.get(),
        questionnaireProgressConverterProvider.get(),
        questionnaireProgressBodyParserProvider.get(),
        questionnaireBodyParserProvider.get(),
        questionnaireConverterProvider.get(),
        questionnaireResponseResourceBodyParserProvider.get());
  }

  /**
   * Equivalent to the constructor: it only wraps the arguments and resolves nothing.
   */
  public static AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory create(
      ProviderModule module,
      Provider<CommunicationProvider> providerProvider,
      Provider<String> anamnesisUrlProvider,
      Provider<QuestionnaireResponseResourceConverter> converterProvider,
      Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider,
      Provider<BodyParser<QuestionnaireProgressDTO>> questionnaireProgressBodyParserProvider,
      Provider<BodyParser<QuestionnaireDTO>> questionnaireBodyParserProvider,
      Provider<QuestionnaireConverter> questionnaireConverterProvider,
      Provider<BodyParser<QuestionnaireResponseResourceDTO>>
          questionnaireResponseResourceBodyParserProvider) {
    return new AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory(
        module,
        providerProvider,
        anamnesisUrlProvider,
        converterProvider,
        questionnaireProgressConverterProvider,
        questionnaireProgressBodyParserProvider,
        questionnaireBodyParserProvider,
        questionnaireConverterProvider,
        questionnaireResponseResourceBodyParserProvider);
  }

  /**
   * Takes already resolved values, so a caller holding the dependencies can reach the module
   * method without Providers.
   */
  public static AnamnesisNetworkDataSource proxyProvideAnamnesisNetworkDataSource(
      ProviderModule instance,
      CommunicationProvider provider,
      String anamnesisUrl,
      QuestionnaireResponseResourceConverter converter,
      QuestionnaireProgressConverter questionnaireProgressConverter,
      BodyParser<QuestionnaireProgressDTO> questionnaireProgressBodyParser,
      BodyParser<QuestionnaireDTO> questionnaireBodyParser,
      QuestionnaireConverter questionnaireConverter,
      BodyParser<QuestionnaireResponseResourceDTO> questionnaireResponseResourceBodyParser) {
    // checkNotNull throws a NullPointerException carrying this message when the module returns
    // null, so a null data source never reaches an injection site.
    return Preconditions.checkNotNull(
        instance.provideAnamnesisNetworkDataSource(
            provider,
            anamnesisUrl,
            converter,
            questionnaireProgressConverter,
            questionnaireProgressBodyParser,
            questionnaireBodyParser,
            questionnaireConverter,
            questionnaireResponseResourceBodyParser),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
