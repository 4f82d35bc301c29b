/*
 * Wires the GDT object graph from one GdtProvider.Configuration: the Builder checks that a
 * configuration was given, and initialize() turns it into a chain of providers, most of them
 * wrapped by DoubleCheck so each object is built once per component and then reused. Three chains
 * end in the public getters: the profile interactor over repository, network source and cache; the
 * registration use case over profile interactor, practitioner, organization interactor and
 * organization URL; and the consent interactor over repository and consent network source. The
 * getters hand back Lazy handles, so the objects in a chain are not built until one is first read.
 */
package com.ibm.ega.android.gdt.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.gdt.EgaGdtProfileInteractor;
import com.ibm.ega.android.gdt.GdtProvider;
import com.ibm.ega.android.gdt.converter.GdtProfileConverter_Factory;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtConsentNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileNetworkDataSource;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository_Factory;
import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor;
import com.ibm.ega.android.gdt.interactor.GdtConsentInteractor_Factory;
import com.ibm.ega.android.gdt.models.item.GdtProfile;
import com.ibm.ega.android.gdt.usecase.EgaGdtRegistrationUseCase;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerGdtComponent implements GdtComponent {

  /**
   * Wraps the builder's configuration, so every provider that reads configuration gets that same
   * object.
   */
  private Provider<GdtProvider.Configuration> configurationProvider;

  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<String> provideGdtProfileUrlProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  /**
   * Left without DoubleCheck, so each get() on it builds a new GdtProfileConverter; its only
   * consumer in this class is the DoubleCheck-wrapped profile network data source provider.
   */
  private GdtProfileConverter_Factory gdtProfileConverterProvider;

  private Provider<Cache<? super String, GdtProfile>> provideGdtProfileCacheProvider;

  private Provider<GdtProfileNetworkDataSource> provideGdtProfileNetworkDataSourceProvider;

  private Provider<GdtProfileRepository> gdtProfileRepositoryProvider;

  private Provider<EgaGdtProfileInteractor> provideGdtProfileInteractorProvider;

  private Provider<PractitionerProvider> providePractitionerProvider;

  private Provider<OrganizationProvider> provideOrganizationProvider;

  private Provider<EgaOrganizationInteractor> provideOrganizationInteractorProvider;

  private Provider<String> provideOrganizationUrlProvider;

  private Provider<EgaGdtRegistrationUseCase> provideGdtRegistrationUseCaseProvider;

  private Provider<String> provideRevokeConsentUrlProvider;

  private Provider<GdtConsentNetworkDataSource> provideGdtConsentNetworkDataSourceProvider;

  private Provider<GdtRepository> provideGdtRepositoryProvider;

  private Provider<GdtConsentInteractor> gdtConsentInteractorProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * Builder.build() is the only caller, and it runs only after both module and configuration are
   * set.
   */
  private DaggerGdtComponent(Builder builder) {
    initialize(builder);
  }

  public static GdtComponent.GdtComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The configuration provider goes first because most later providers read it, either directly
    // or through the communication provider.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideGdtProfileUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileUrlFactory.create(builder.providerModule, configurationProvider));
    this.provideCommunicationProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideMetaConverterProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.gdtProfileConverterProvider = GdtProfileConverter_Factory.create(provideMetaConverterProvider);
    this.provideOkHttpClientProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOkHttpClientFactory.create(builder.providerModule, provideCommunicationProvider));
    // The network data source takes the profile URL, the communication provider, the undecorated
    // converter factory and the OkHttp client, all assigned above.
    this.provideGdtProfileNetworkDataSourceProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileNetworkDataSourceFactory.create(builder.providerModule, provideGdtProfileUrlProvider, provideCommunicationProvider, gdtProfileConverterProvider, provideOkHttpClientProvider));
    this.provideGdtProfileCacheProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileCacheFactory.create(builder.providerModule));
    // The repository is built from the DoubleCheck-wrapped network source and cache, so a
    // component has one repository holding one cache.
    this.gdtProfileRepositoryProvider = DoubleCheck.provider(GdtProfileRepository_Factory.create(provideGdtProfileNetworkDataSourceProvider, provideGdtProfileCacheProvider));
    this.provideGdtProfileInteractorProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtProfileInteractorFactory.create(builder.providerModule, gdtProfileRepositoryProvider));
    this.providePractitionerProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvidePractitionerProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideOrganizationProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideOrganizationInteractorProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationInteractorFactory.create(builder.providerModule, provideOrganizationProvider));
    this.provideOrganizationUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideOrganizationUrlFactory.create(builder.providerModule, configurationProvider));
    // The registration use case draws on three separate chains: the profile interactor, the
    // practitioner provider, and the organization interactor plus its URL, all set on the lines
    // before.
    this.provideGdtRegistrationUseCaseProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtRegistrationUseCaseFactory.create(builder.providerModule, provideGdtProfileInteractorProvider, providePractitionerProvider, provideOrganizationInteractorProvider, provideOrganizationUrlProvider));
    this.provideRevokeConsentUrlProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideRevokeConsentUrlFactory.create(builder.providerModule, configurationProvider));
    this.provideGdtConsentNetworkDataSourceProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtConsentNetworkDataSourceFactory.create(builder.providerModule, provideRevokeConsentUrlProvider, provideCommunicationProvider));
    this.provideGdtRepositoryProvider = DoubleCheck.provider(GdtModule_ProviderModule_ProvideGdtRepositoryFactory.create(builder.providerModule, provideGdtConsentNetworkDataSourceProvider));
    // In the consent chain, the revoke consent URL and the communication provider feed the consent
    // network source, which feeds the GDT repository and then the consent interactor.
    this.gdtConsentInteractorProvider = DoubleCheck.provider(GdtConsentInteractor_Factory.create(provideGdtRepositoryProvider));
  }

  @Override
  public Lazy<EgaGdtProfileInteractor> getGdtProfileInteractor() {
    // Each call returns a new Lazy handle, but because the underlying provider is
    // DoubleCheck-wrapped every handle yields the same interactor instance.
    return DoubleCheck.lazy(provideGdtProfileInteractorProvider);
  }

  @Override
  public Lazy<EgaGdtRegistrationUseCase> getGdtRegistrationUseCase() {
    return DoubleCheck.lazy(provideGdtRegistrationUseCaseProvider);
  }

  @Override
  public Lazy<GdtConsentInteractor> getGdtConsentInteractor() {
    return DoubleCheck.lazy(gdtConsentInteractorProvider);
  }

  /**
   * This is the only way to set module and configuration; with no setter for providerModule,
   * build() always supplies a fresh GdtModule.ProviderModule.
   */
  private static final class Builder implements GdtComponent.GdtComponentBuilder {
    private GdtModule.ProviderModule providerModule;

    private GdtProvider.Configuration configuration;

    @Override
    public GdtComponent build() {
      if (providerModule == null) {
        this.providerModule = new GdtModule.ProviderModule();
      }
      // Configuration has no default, so building without it fails with an IllegalStateException
      // naming GdtProvider.Configuration.
      if (configuration == null) {
        throw new IllegalStateException(GdtProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerGdtComponent(this);
    }

    @Override
    public Builder configuration(GdtProvider.Configuration config) {
      // A null config throws right away from checkNotNull rather than surfacing later in build().
      this.configuration = Preconditions.checkNotNull(config);
      return this;
    }
  }
}
