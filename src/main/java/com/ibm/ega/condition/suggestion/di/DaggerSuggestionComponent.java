/*
 * Wires up the suggestion feature's object graph. The builder takes a Configuration, and
 * initialize chains providers from it to a communication provider, a URL, a meta converter, a
 * network data source and a cache. These feed the repository and interactor factories. Providers
 * wrapped with DoubleCheck.provider compute their value once and then return that same object for
 * the life of this component. The two getters hand out Lazy wrappers over the interactor and
 * suggestion converter factories.
 */
package com.ibm.ega.condition.suggestion.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.condition.EgaSuggestionInteractor;
import com.ibm.ega.condition.SuggestionProvider;
import com.ibm.ega.condition.suggestion.converter.SuggestionConverter_Factory;
import com.ibm.ega.condition.suggestion.data.SuggestionCache;
import com.ibm.ega.condition.suggestion.data.SuggestionNetworkDataSource;
import com.ibm.ega.condition.suggestion.data.SuggestionRepository_Factory;
import com.ibm.ega.condition.suggestion.interactor.SuggestionInterator_Factory;
import com.ibm.ega.condition.suggestion.models.dto.SuggestionDTO;
import com.ibm.ega.condition.suggestion.models.item.Suggestion;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSuggestionComponent implements SuggestionComponent {
  private Provider<SuggestionProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<String> provideSuggestionUrlProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private SuggestionConverter_Factory suggestionConverterProvider;

  private Provider<SuggestionNetworkDataSource> provideSuggestionNetworkDataSourceProvider;

  private Provider<SuggestionCache> provideSuggestionCacheProvider;

  private SuggestionRepository_Factory suggestionRepositoryProvider;

  private SuggestionInterator_Factory suggestionInteratorProvider;

  /**
   * Reached only through Builder.build, which has already checked that a configuration is present.
   */
  private DaggerSuggestionComponent(Builder builder) {
    initialize(builder);
  }

  public static SuggestionComponent.SuggestionComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideCommunicationProvider = DoubleCheck.provider(SuggestionModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideSuggestionUrlProvider = DoubleCheck.provider(SuggestionModule_ProviderModule_ProvideSuggestionUrlFactory.create(builder.providerModule, configurationProvider));
    this.provideMetaConverterProvider = DoubleCheck.provider(SuggestionModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.suggestionConverterProvider = SuggestionConverter_Factory.create(provideMetaConverterProvider);
    this.provideSuggestionNetworkDataSourceProvider = DoubleCheck.provider(SuggestionModule_ProviderModule_ProvideSuggestionNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideSuggestionUrlProvider, suggestionConverterProvider));
    this.provideSuggestionCacheProvider = DoubleCheck.provider(SuggestionModule_ProviderModule_ProvideSuggestionCacheFactory.create(builder.providerModule));
    this.suggestionRepositoryProvider = SuggestionRepository_Factory.create(provideSuggestionNetworkDataSourceProvider, provideSuggestionCacheProvider);
    this.suggestionInteratorProvider = SuggestionInterator_Factory.create(suggestionRepositoryProvider);
  }

  @Override
  public Lazy<EgaSuggestionInteractor> getSuggestionInteractor() {
    // Each call wraps the unscoped interactor factory in a new Lazy, which builds the interactor
    // on its first get() and then returns that one instance, so separate calls yield separate
    // instances. The raw cast bridges the factory's type to the Lazy type the interface declares.
    return DoubleCheck.lazy((Provider) suggestionInteratorProvider);
  }

  @Override
  public Lazy<ModelConverter<SuggestionDTO, Suggestion>> getSuggestionConverter() {
    return DoubleCheck.lazy((Provider) suggestionConverterProvider);
  }

  private static final class Builder implements SuggestionComponent.SuggestionComponentBuilder {
    private SuggestionProvider.Configuration configuration;

    private SuggestionModule.ProviderModule providerModule;

    @Override
    public SuggestionComponent build() {
      // This builder has no setter for providerModule, so build supplies a default module while it
      // is still null.
      if (providerModule == null) {
        this.providerModule = new SuggestionModule.ProviderModule();
      }
      // Configuration is required because the communication provider and URL bindings read it.
      // Building without calling configuration(...) first fails here with IllegalStateException.
      if (configuration == null) {
        throw new IllegalStateException(SuggestionProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerSuggestionComponent(this);
    }

    @Override
    public Builder configuration(SuggestionProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException, so a bad value surfaces at the call site
      // rather than at build(). Returns this so calls can be chained.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
