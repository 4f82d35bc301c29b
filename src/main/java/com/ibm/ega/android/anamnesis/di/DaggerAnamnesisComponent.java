/*
 * Builds the anamnesis object graph with Dagger. The builder takes a required configuration, the
 * constructor wires a chain of providers, and getAnamnesisInteractor hands out the top of that
 * chain lazily. Wiring creates only providers. The converters, parsers, caches, network data
 * source, repository and interactor are each built on first get, and each pulls its own
 * dependencies through the providers it was given. Most providers are memoized with DoubleCheck,
 * so each object exists once per component; the three body parsers use SingleCheck instead. The
 * configuration feeds the communication provider and the anamnesis URL, and the communication
 * provider in turn feeds the security converter, the body parsers and the network data source.
 */
package com.ibm.ega.android.anamnesis.di;

import com.ibm.ega.android.anamnesis.AnamnesisProvider;
import com.ibm.ega.android.anamnesis.EgaAnamnesisInteractor;
import com.ibm.ega.android.anamnesis.data.converter.AnswerConverter;
import com.ibm.ega.android.anamnesis.data.converter.AnswerConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.AnswerValueConverter;
import com.ibm.ega.android.anamnesis.data.converter.AnswerValueConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.FormConverter;
import com.ibm.ega.android.anamnesis.data.converter.FormConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireProgressConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireResponseResourceConverter_Factory;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireSectionConverter;
import com.ibm.ega.android.anamnesis.data.converter.QuestionnaireSectionConverter_Factory;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisNetworkDataSource;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository;
import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository_Factory;
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor;
import com.ibm.ega.android.anamnesis.interactor.AnamnesisInteractor_Factory;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireProgressDTO;
import com.ibm.ega.android.anamnesis.models.dto.QuestionnaireResponseResourceDTO;
import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

/**
 * Holds one provider per dependency. Every field is assigned only in initialize and never
 * reassigned, so the graph is fixed once the component exists.
 */
public final class DaggerAnamnesisComponent implements AnamnesisComponent {
  private Provider<MetaConverter> metaConverterProvider;

  private Provider<QuestionnaireResponseResourceConverter> questionnaireResponseResourceConverterProvider;

  private Provider<QuestionnaireProgressConverter> questionnaireProgressConverterProvider;

  private Provider<QuestionnaireConverter> questionnaireConverterProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * Cache of response resources keyed by String; the ? super String bound accepts a cache whose
   * key type is String or any supertype of it.
   */
  private Provider<Cache<? super String, QuestionnaireResponseResource>>
      provideQuestionnaireResponseResourceCacheProvider;

  private Provider<Cache<? super String, Questionnaire>> provideQuestionnaireCacheProvider;

  private Provider<AnamnesisRepository> anamnesisRepositoryProvider;

  private Provider<AnamnesisInteractor> anamnesisInteractorProvider;

  private Provider<AnamnesisProvider.Configuration> configurationProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<AnswerValueConverter> answerValueConverterProvider;

  private Provider<AnswerConverter> answerConverterProvider;

  /**
   * Body parsers are held through SingleCheck, which keeps the first parser it builds but does not
   * lock as DoubleCheck does, so one shared instance is guaranteed only when the first access is
   * not concurrent.
   */
  private Provider<BodyParser<QuestionnaireProgressDTO>> provideQuestionnaireProgressBodyParserProvider;

  private Provider<String> provideAnamnesisUrlProvider;

  private Provider<BodyParser<QuestionnaireDTO>> provideQuestionnaireBodyParserProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<QuestionConverter> questionConverterProvider;

  private Provider<FormConverter> formConverterProvider;

  private Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider;

  private Provider<BodyParser<QuestionnaireResponseResourceDTO>>
      provideQuestionnaireResponseResourceBodyParserProvider;

  private Provider<AnamnesisNetworkDataSource> provideAnamnesisNetworkDataSourceProvider;

  /**
   * Private, so the only way to create a component is Builder.build, which has already checked
   * that a configuration is present; initialize therefore runs exactly once per component.
   */
  private DaggerAnamnesisComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call; configuration must be set on it before build, or build
   * throws IllegalStateException.
   */
  public static AnamnesisComponent.AnamnesisComponentBuilder builder() {
    return new Builder();
  }

  // Providers are wired in dependency order; each one must be created before it is passed on.
  private void initialize(final Builder builder) {
    // InstanceFactory wraps the caller's configuration so that every dependent provider receives
    // that same object.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // The communication provider and the URL are both derived from the configuration through the
    // provider module and memoized, so each module method runs at most once per component.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideAnamnesisUrlProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideAnamnesisUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security converter depends on the communication provider, so it must be wired after
    // provideCommunicationProvider is assigned; wiring it earlier would pass a still-null field
    // into the factory.
    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.metaConverterProvider =
        DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    this.referenceConverterProvider =
        DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.codingConverterProvider =
        DoubleCheck.provider(CodingConverter_Factory.create());
    this.answerValueConverterProvider =
        DoubleCheck.provider(AnswerValueConverter_Factory.create(codingConverterProvider));
    this.answerConverterProvider =
        DoubleCheck.provider(
            AnswerConverter_Factory.create(answerValueConverterProvider));
    // The response resource converter combines the meta, reference and answer converters, and
    // answer values go through the coding converter, so all of them must be assigned above this
    // point.
    this.questionnaireResponseResourceConverterProvider =
        DoubleCheck.provider(
            QuestionnaireResponseResourceConverter_Factory.create(
                metaConverterProvider, referenceConverterProvider, answerConverterProvider));
    this.questionnaireProgressConverterProvider =
        DoubleCheck.provider(QuestionnaireProgressConverter_Factory.create());
    this.provideQuestionnaireProgressBodyParserProvider =
        SingleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideQuestionnaireProgressBodyParserFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.provideQuestionnaireBodyParserProvider =
        SingleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideQuestionnaireBodyParserFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // This starts the questionnaire chain: the plain coding converter feeds the question
    // converter, which feeds the form converter, then the section converter, then the
    // questionnaire converter, each assigned before the next uses it.
    this.codingPlainConverterProvider =
        DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.questionConverterProvider =
        DoubleCheck.provider(QuestionConverter_Factory.create(codingPlainConverterProvider));
    this.formConverterProvider =
        DoubleCheck.provider(FormConverter_Factory.create(questionConverterProvider));
    this.questionnaireSectionConverterProvider =
        DoubleCheck.provider(
            QuestionnaireSectionConverter_Factory.create(
                formConverterProvider));
    this.questionnaireConverterProvider =
        DoubleCheck.provider(
            QuestionnaireConverter_Factory.create(
                questionnaireSectionConverterProvider));
    this.provideQuestionnaireResponseResourceBodyParserProvider =
        SingleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceBodyParserFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // The network data source receives providers rather than objects, so none of its eight
    // dependencies is built until it is first requested. The argument order must match the
    // parameters of the module method.
    this.provideAnamnesisNetworkDataSourceProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideAnamnesisNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideAnamnesisUrlProvider,
                questionnaireResponseResourceConverterProvider,
                questionnaireProgressConverterProvider,
                provideQuestionnaireProgressBodyParserProvider,
                provideQuestionnaireBodyParserProvider,
                questionnaireConverterProvider,
                provideQuestionnaireResponseResourceBodyParserProvider));
    // Both caches need only the module, so they can sit anywhere in this method as long as they
    // come before the repository.
    this.provideQuestionnaireResponseResourceCacheProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideQuestionnaireResponseResourceCacheFactory.create(
                builder.providerModule));
    this.provideQuestionnaireCacheProvider =
        DoubleCheck.provider(
            AnamnesisModule_ProviderModule_ProvideQuestionnaireCacheFactory.create(
                builder.providerModule));
    // The repository combines the network data source with both caches. The interactor is wired
    // last because it depends on the repository.
    this.anamnesisRepositoryProvider =
        DoubleCheck.provider(AnamnesisRepository_Factory.create(provideAnamnesisNetworkDataSourceProvider, provideQuestionnaireResponseResourceCacheProvider, provideQuestionnaireCacheProvider));
    this.anamnesisInteractorProvider =
        DoubleCheck.provider(AnamnesisInteractor_Factory.create(anamnesisRepositoryProvider));
  }

  /**
   * Wraps the memoized interactor provider in a Lazy, so nothing in the graph is built until the
   * caller's first get, and later gets return that same interactor. The raw cast lets the Provider
   * of AnamnesisInteractor be returned as a Lazy of EgaAnamnesisInteractor.
   */
  @Override
  public Lazy<EgaAnamnesisInteractor> getAnamnesisInteractor() {
    return DoubleCheck.lazy((Provider) anamnesisInteractorProvider);
  }

  /**
   * Collects the inputs for one component. Nothing in this class sets providerModule, so build
   * always falls back to a new default module.
   */
  private static final class Builder implements AnamnesisComponent.AnamnesisComponentBuilder {
    private AnamnesisProvider.Configuration configuration;

    private AnamnesisModule.ProviderModule providerModule;

    @Override
    public AnamnesisComponent build() {
      if (providerModule == null) {
        this.providerModule = new AnamnesisModule.ProviderModule();
      }
      // Configuration has no default, because the communication provider and the URL cannot be
      // made without it, so build fails at once and names the missing type by its canonical name.
      if (configuration == null) {
        throw new IllegalStateException(AnamnesisProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnamnesisComponent(this);
    }

    @Override
    public Builder configuration(AnamnesisProvider.Configuration configuration) {
      // Preconditions.checkNotNull throws NullPointerException on null right here rather than
      // leaving the gap for build to report; returning this allows call chaining.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
