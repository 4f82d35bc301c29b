/*
 * Wires the organization feature's object graph: a caller supplies an
 * OrganizationProvider.Configuration through the builder, and the component exposes a lazily
 * created organization interactor. Data flows from the configuration into a communication provider
 * and a URL, and from them into a network data source. That source, a cache and a model
 * transformer feed the repository that backs the interactor. Every link is held as a javax.inject
 * Provider, and nothing is built until the interactor's Lazy is first read.
 */
package com.ibm.ega.android.practitioner.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.Organization;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository;
import com.ibm.ega.android.organization.data.repositories.OrganisationRepository_Factory;
import com.ibm.ega.android.organization.data.repositories.OrganizationModelTransformer_Factory;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSource;
import com.ibm.ega.android.organization.data.repositories.OrganizationNetworkDataSourceTransformer;
import com.ibm.ega.android.organization.di.OrganizationModule;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideCacheFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory;
import com.ibm.ega.android.organization.di.OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory;
import com.ibm.ega.android.organization.interactor.EgaOrganizationInteractor;
import com.ibm.ega.android.organization.interactor.OrganizationInteractor;
import com.ibm.ega.android.organization.interactor.OrganizationInteractor_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each instance owns its own scoped providers, so two components built from separate builder calls
 * share no converters, caches or interactors.
 */
public final class DaggerOrganizationComponent implements OrganizationComponent {
  /**
   * Hands back the exact configuration object given to the builder, unchanged, on every get().
   */
  private Provider<OrganizationProvider.Configuration> configurationProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Turns SecurityDTO values into SymmetricKey values, and is built from the communication
   * provider rather than being standalone like the other converters.
   */
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<OrganizationNetworkDataSourceTransformer>
      provideOrganizationNetworkDatasourceTransformerProvider;

  private Provider<String> provideOrganizationUrlProvider;

  private Provider<OrganizationNetworkDataSource>
      provideAppointmentNetworkDataSourceProvider;

  /**
   * Keyed by any supertype of String and holding Organization values; one instance per component
   * because of the DoubleCheck wrapper.
   */
  private Provider<Cache<? super String, Organization>> provideCacheProvider;

  private Provider<OrganisationRepository> organisationRepositoryProvider;

  private Provider<OrganizationInteractor> organizationInteractorProvider;

  /**
   * Private so that instances only come from Builder.build(), which has already checked that a
   * configuration is present.
   */
  private DaggerOrganizationComponent(Builder builder) {
    initialize(builder);
  }

  public static OrganizationComponent.OrganizationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Builds only Provider objects, not the services themselves; DoubleCheck.provider makes each
   * wrapped provider create its value on the first get() and return that same value afterwards.
   * Each field must be assigned before any later factory takes it as an argument, because the
   * factory captures the field's current value and would otherwise hold null.
   */
  private void initialize(final Builder builder) {
    this.configurationProvider =
        InstanceFactory.create(builder.configuration);
    // The communication provider and the organization URL both derive from the configuration, so
    // any change to the configuration object affects both.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideOrganizationUrlProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideOrganizationUrlFactory.create(
                builder.providerModule, configurationProvider));
    // The address, coding, contact point and content provider details converters have no
    // dependencies and can be created in any order among themselves.
    this.addressConverterProvider =
        DoubleCheck.provider(AddressConverter_Factory.create());
    this.codingConverterProvider =
        DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(
            CodeableConceptConverter_Factory.create(
                codingConverterProvider));
    this.contactPointConverterProvider =
        DoubleCheck.provider(ContactPointConverter_Factory.create());
    // Identifier conversion reuses the same scoped codeable concept converter. Codeable concept
    // conversion in turn reuses the coding converter, so the chain runs coding, then codeable
    // concept, then identifier.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The metadata converter below depends on this, so the security converter must be set first.
    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // Gathers five converters, and every one of them must already be assigned at this point.
    this.organizationConverterProvider =
        DoubleCheck.provider(
            OrganizationConverter_Factory.create(
                addressConverterProvider,
                codeableConceptConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                metaConverterProvider));
    this.provideOrganizationNetworkDatasourceTransformerProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideOrganizationNetworkDatasourceTransformerFactory
                .create(
                    builder.providerModule,
                    provideCommunicationProvider,
                    organizationConverterProvider));
    // Combines the communication provider, the URL and the transformer into the network data
    // source that the repository reads from.
    this.provideAppointmentNetworkDataSourceProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideAppointmentNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideOrganizationUrlProvider,
                provideOrganizationNetworkDatasourceTransformerProvider));
    this.provideCacheProvider =
        DoubleCheck.provider(
            OrganizationModule_ProviderModule_ProvideCacheFactory.create(
                builder.providerModule));
    // The model transformer factory is not wrapped in DoubleCheck, so it would give a fresh
    // transformer per get(). The repository itself is scoped, though, so it asks only once per
    // component.
    this.organisationRepositoryProvider =
        DoubleCheck.provider(
            OrganisationRepository_Factory.create(
                provideAppointmentNetworkDataSourceProvider,
                provideCacheProvider,
                OrganizationModelTransformer_Factory.create()));
    this.organizationInteractorProvider =
        DoubleCheck.provider(OrganizationInteractor_Factory.create(organisationRepositoryProvider));
  }

  /**
   * Each call returns a new Lazy, but all of them resolve to the one scoped interactor. The raw
   * cast lets a provider typed for OrganizationInteractor serve a Lazy of
   * EgaOrganizationInteractor.
   */
  @Override public Lazy<EgaOrganizationInteractor> getOrganizationInteractor() {
    return DoubleCheck.lazy((Provider) organizationInteractorProvider);
  }

  /**
   * Holds the inputs until build(). The shown builder has no setter for the provider module, so
   * build() always falls back to a default one.
   */
  private static final class Builder implements OrganizationComponent.OrganizationComponentBuilder {
    private OrganizationModule.ProviderModule providerModule;

    private OrganizationProvider.Configuration configuration;

    @Override
    public OrganizationComponent build() {
      // Fills in the module lazily, so a builder reused after its first build keeps that same
      // module instance.
      if (providerModule == null) {
        this.providerModule = new OrganizationModule.ProviderModule();
      }
      // The configuration is mandatory: with none set, build fails with a message naming the
      // configuration class plus " must be set".
      if (configuration == null) {
        throw new IllegalStateException(OrganizationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrganizationComponent(this);
    }

    @Override
    public Builder configuration(OrganizationProvider.Configuration configuration) {
      // Rejects null at once with a NullPointerException, so build() only reports the missing
      // case. It returns this so calls can be chained before build().
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
