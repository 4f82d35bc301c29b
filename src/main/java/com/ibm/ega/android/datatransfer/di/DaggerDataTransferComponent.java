/*
 * Builds and holds the data transfer dependency graph. A Builder takes the required Configuration
 * and an optional provider module, initialize links one provider per dependency, and four getters
 * expose care provider, data transfer and data pool subscription services as Lazy handles to their
 * public interfaces. initialize must run in dependency order because each provider captures the
 * fields assigned before it. Most bindings are memoized with DoubleCheck, so one component shares
 * a single communication provider, URL strings, caches and repositories across all services. The
 * two body parsers use SingleCheck, and the subscriptions use case is not memoized at all.
 */
package com.ibm.ega.android.datatransfer.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.models.items.DataPool;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.datatransfer.DataTransferProvider;
import com.ibm.ega.android.datatransfer.EgaCareProviderUseCase;
import com.ibm.ega.android.datatransfer.EgaDataPoolSubscriptionInteractor;
import com.ibm.ega.android.datatransfer.EgaDataTransferInteractor;
import com.ibm.ega.android.datatransfer.EgaGetDataPoolSubscriptionsUseCase;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataPoolSubscriptionRepository_Factory;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferCreateDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferNetworkDataSource;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository;
import com.ibm.ega.android.datatransfer.data.repositories.DataTransferRepository_Factory;
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase;
import com.ibm.ega.android.datatransfer.interactor.CareProviderUseCase_Factory;
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor;
import com.ibm.ega.android.datatransfer.interactor.DataPoolSubscriptionInteractor_Factory;
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor;
import com.ibm.ega.android.datatransfer.interactor.DataTransferInteractor_Factory;
import com.ibm.ega.android.datatransfer.interactor.GetDataPoolSubscriptionsUseCase_Factory;
import com.ibm.ega.android.datatransfer.models.CareProvider;
import com.ibm.ega.android.datatransfer.models.DataPoolSubscription;
import com.ibm.ega.android.datatransfer.models.DataTransferState;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderConverter_Factory;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderLogConverter_Factory;
import com.ibm.ega.android.datatransfer.models.converter.CareProviderResponseConverter;
import com.ibm.ega.android.datatransfer.models.converter.DataPoolSubscriptionConverter;
import com.ibm.ega.android.datatransfer.models.dto.DataExchangeConsentDTO;
import com.ibm.ega.android.datatransfer.models.dto.DataPoolSubscriptionDTO;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import java.util.List;

import javax.inject.Provider;

public final class DaggerDataTransferComponent implements DataTransferComponent {
  /**
   * Wraps the Builder's Configuration and returns that same object on every get.
   */
  private Provider<DataTransferProvider.Configuration> configurationProvider;

  /**
   * Shared by the meta converter, every network and create data source, and the subscription body
   * parsers and converter, so it is created once and reused.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<CareProviderLogConverter> careProviderLogConverterProvider;

  private Provider<CareProviderConverter> careProviderConverterProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<CareProviderResponseConverter> provideCareProviderResponseConverterProvider;

  /**
   * Built from the configuration; only the care provider network source reads it.
   */
  private Provider<String> provideCareProviderUrlProvider;

  private Provider<CareProviderNetworkDataSource> provideCareProviderNetworkDataSourceProvider;

  private Provider<Cache<? super String, CareProvider>> provideCareProviderCacheProvider;

  private Provider<CareProviderRepository> provideCareProviderRepositoryProvider;

  private Provider<CareProviderUseCase> careProviderUseCaseProvider;

  /**
   * Also built from the configuration, and shared by the data transfer network source, the create
   * source and the subscription network source.
   */
  private Provider<String> provideDataTransferUrlProvider;

  /**
   * One ErrorMessageConverter serves both data transfer sources.
   */
  private Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private Provider<DataTransferNetworkDataSource> provideDataTransferNetworkDataSourceProvider;

  private Provider<Cache<? super String, DataTransferState>> provideDataTransferCacheProvider;

  private Provider<DataTransferCreateDataSource> provideDataTransferCreateDataSourceProvider;

  /**
   * Cache whose values are lists of states, kept apart from the single-state cache.
   */
  private Provider<Cache<? super String, List<DataTransferState>>>
      provideDataTransferFilterCacheProvider;

  private Provider<DataTransferRepository> dataTransferRepositoryProvider;

  private Provider<DataTransferInteractor> dataTransferInteractorProvider;

  private Provider<BodyParser<DataPoolSubscriptionDTO>>
      provideDataPoolSubscriptionBodyParserProvider;

  private Provider<BodyParser<DataExchangeConsentDTO>>
      provideDataPoolSubscriptionExportBodyParserProvider;

  private Provider<DataPoolSubscriptionConverter> provideDataPoolSubscriptionConverterProvider;

  private Provider<DataPoolSubscriptionNetworkDataSource>
      provideSubscriptionDataPoolDataSourceProvider;

  /**
   * Keyed by DataPool or a supertype, unlike the String-keyed caches.
   */
  private Provider<Cache<? super DataPool, DataPoolSubscription>>
      provideDataPoolSubscriptionCacheProvider;

  private Provider<DataPoolSubscriptionRepository> dataPoolSubscriptionRepositoryProvider;

  private Provider<DataPoolSubscriptionInteractor> dataPoolSubscriptionInteractorProvider;

  /**
   * Kept as the bare factory type rather than a scoping wrapper, so each get builds a new use
   * case.
   */
  private GetDataPoolSubscriptionsUseCase_Factory getDataPoolSubscriptionsUseCaseProvider;

  private DaggerDataTransferComponent(Builder builder) {
    initialize(builder);
  }

  public static DataTransferComponent.DataTransferComponentBuilder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // InstanceFactory rejects null, and build has already ruled that out by checking configuration
    // first.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // DoubleCheck memoizes with thread-safe double-checked locking, so the wrapped factory runs at
    // most once per component.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    // Takes no inputs, so its position only matters for the care provider source below.
    this.careProviderLogConverterProvider =
        DoubleCheck.provider(CareProviderLogConverter_Factory.create());
    this.careProviderConverterProvider =
        DoubleCheck.provider(CareProviderConverter_Factory.create());
    // Needs the communication provider, so it must follow that assignment.
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideMetaConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.provideCareProviderResponseConverterProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCareProviderResponseConverterFactory.create(
                builder.providerModule, provideMetaConverterProvider));
    this.provideCareProviderUrlProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCareProviderUrlFactory.create(
                builder.providerModule, configurationProvider));
    // The care provider source takes five dependencies. Each must already be assigned above, since
    // the factory captures the field values at this point.
    this.provideCareProviderNetworkDataSourceProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCareProviderNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                careProviderLogConverterProvider,
                careProviderConverterProvider,
                provideCareProviderResponseConverterProvider,
                provideCareProviderUrlProvider));
    // Cache factories take only the module, so their one requirement is builder.providerModule,
    // which build always fills.
    this.provideCareProviderCacheProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCareProviderCacheFactory.create(
                builder.providerModule));
    this.provideCareProviderRepositoryProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideCareProviderRepositoryFactory.create(
                builder.providerModule,
                provideCareProviderNetworkDataSourceProvider,
                provideCareProviderCacheProvider));
    // Ends the care provider chain: the use case comes from the repository, and the repository
    // from the network source and the cache.
    this.careProviderUseCaseProvider =
        DoubleCheck.provider(CareProviderUseCase_Factory.create(provideCareProviderRepositoryProvider));
    this.provideDataTransferUrlProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataTransferUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.errorMessageConverterProvider =
        DoubleCheck.provider(ErrorMessageConverter_Factory.create());
    // Both data transfer sources receive the same three dependencies, so they share one URL
    // string, communication provider and error converter.
    this.provideDataTransferNetworkDataSourceProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataTransferNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideDataTransferUrlProvider,
                errorMessageConverterProvider));
    this.provideDataTransferCacheProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataTransferCacheFactory.create(
                builder.providerModule));
    this.provideDataTransferCreateDataSourceProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataTransferCreateDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideDataTransferUrlProvider,
                errorMessageConverterProvider));
    this.provideDataTransferFilterCacheProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataTransferFilterCacheFactory.create(
                builder.providerModule));
    // Argument order follows DataTransferRepository_Factory.create: network source, single-state
    // cache, create source, list cache. Swapping either pair would not compile, because their
    // types differ.
    this.dataTransferRepositoryProvider =
        DoubleCheck.provider(
            DataTransferRepository_Factory.create(
                provideDataTransferNetworkDataSourceProvider,
                provideDataTransferCacheProvider,
                provideDataTransferCreateDataSourceProvider,
                provideDataTransferFilterCacheProvider));
    this.dataTransferInteractorProvider =
        DoubleCheck.provider(DataTransferInteractor_Factory.create(dataTransferRepositoryProvider));
    // SingleCheck memoizes without locking, so concurrent first calls may build more than one
    // parser. After that, one parser is kept.
    this.provideDataPoolSubscriptionBodyParserProvider =
        SingleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionBodyParserFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.provideDataPoolSubscriptionExportBodyParserProvider =
        SingleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionExportBodyParserFactory
                .create(builder.providerModule, provideCommunicationProvider));
    this.provideDataPoolSubscriptionConverterProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // Combines both body parsers, the subscription converter and the shared data transfer URL, so
    // subscription requests use the same URL value as the data transfer sources.
    this.provideSubscriptionDataPoolDataSourceProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideSubscriptionDataPoolDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideDataPoolSubscriptionBodyParserProvider,
                provideDataPoolSubscriptionExportBodyParserProvider,
                provideDataPoolSubscriptionConverterProvider,
                provideDataTransferUrlProvider));
    this.provideDataPoolSubscriptionCacheProvider =
        DoubleCheck.provider(
            DataTransferModule_ProviderModule_ProvideDataPoolSubscriptionCacheFactory.create(
                builder.providerModule));
    // The repository is built from the subscription source and a cache keyed by DataPool or a
    // supertype.
    this.dataPoolSubscriptionRepositoryProvider =
        DoubleCheck.provider(
            DataPoolSubscriptionRepository_Factory.create(
                provideSubscriptionDataPoolDataSourceProvider,
                provideDataPoolSubscriptionCacheProvider));
    this.dataPoolSubscriptionInteractorProvider =
        DoubleCheck.provider(
            DataPoolSubscriptionInteractor_Factory.create(dataPoolSubscriptionRepositoryProvider));
    // Not wrapped in DoubleCheck. The interactor provider is raw-cast to fit the factory's
    // parameter type, and the interactor it yields is still the memoized one.
    this.getDataPoolSubscriptionsUseCaseProvider =
        GetDataPoolSubscriptionsUseCase_Factory.create(
            (Provider) dataPoolSubscriptionInteractorProvider);
  }

  @Override
  public Lazy<EgaCareProviderUseCase> getCareProviderUseCase() {
    // DoubleCheck.lazy returns the provider itself when it is already a DoubleCheck, so each call
    // hands back a Lazy over the one shared use case. The raw double cast only retypes it to the
    // public interface, and erasure means no runtime check happens here.
    return DoubleCheck.lazy((Provider<EgaCareProviderUseCase>) (Provider) careProviderUseCaseProvider);
  }

  @Override
  public Lazy<EgaDataTransferInteractor> getDataTransferInteractor() {
    // Same sharing as above: every Lazy from this getter reaches the one DataTransferInteractor of
    // this component.
    return DoubleCheck.lazy(
        (Provider<EgaDataTransferInteractor>) (Provider) dataTransferInteractorProvider);
  }

  @Override
  public Lazy<EgaDataPoolSubscriptionInteractor> getDataPoolSubscriptionInteractor() {
    // Returns the same memoized interactor that the subscriptions use case wraps, so both getters
    // reach one DataPoolSubscriptionInteractor.
    return DoubleCheck.lazy(
        (Provider<EgaDataPoolSubscriptionInteractor>) (Provider) dataPoolSubscriptionInteractorProvider);
  }

  @Override
  public Lazy<EgaGetDataPoolSubscriptionsUseCase> getGetDataPoolSubscriptionUseCase() {
    // This provider is a plain factory, so each call wraps it in a new Lazy that creates and keeps
    // its own use case on first get. Separate Lazy handles therefore do not share an instance.
    return DoubleCheck.lazy(
        (Provider<EgaGetDataPoolSubscriptionsUseCase>) (Provider) getDataPoolSubscriptionsUseCaseProvider);
  }

  private static final class Builder implements DataTransferComponent.DataTransferComponentBuilder {
    private DataTransferProvider.Configuration configuration;

    private DataTransferModule.ProviderModule providerModule;

    @Override
    public DataTransferComponent build() {
      // The provider module is optional and defaults to a new instance; configuration has no
      // default.
      if (providerModule == null) {
        this.providerModule = new DataTransferModule.ProviderModule();
      }
      // Checked before constructing the component, because initialize would otherwise hand null to
      // InstanceFactory.
      if (configuration == null) {
        throw new IllegalStateException(DataTransferProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataTransferComponent(this);
    }

    @Override
    public Builder configuration(DataTransferProvider.Configuration configuration) {
      // Null is rejected here with a NullPointerException, so any value stored satisfies build. A
      // later call replaces the earlier value.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
