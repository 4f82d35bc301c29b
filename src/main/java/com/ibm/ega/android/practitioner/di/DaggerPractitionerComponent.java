/*
 * Builds the practitioner feature's object graph with Dagger. A Builder collects a required
 * Configuration and an optional ProviderModule, and initialize turns them into a chain of
 * providers: configuration and communication setup, then converters, network data sources and
 * repositories, up to the interactor and the use cases. All providers but two are wrapped in
 * DoubleCheck, so each of those objects is built once, on its first get, and then shared by
 * everything that depends on it. The four public getters return Lazy wrappers, so none of the
 * provided objects is built until a caller calls get on one of them. A practitioner-list chain and
 * a practitioner-detail chain run side by side; they share the communication provider and the
 * address and human-name converters.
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
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.Practitioner;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.organization.OrganizationProvider;
import com.ibm.ega.android.practitioner.EgaPractitionerInteractor;
import com.ibm.ega.android.practitioner.PractitionerProvider;
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;
import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter_Factory;
import com.ibm.ega.android.practitioner.converter.SurgeryDayConverter;
import com.ibm.ega.android.practitioner.converter.SurgeryDayConverter_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerModelTransformer_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerNetworkDatasourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository;
import com.ibm.ega.android.practitioner.data.repositories.practitioner.PractitionerRepository_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailDataSourceTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailModelTransformer_Factory;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailNetworkDataSource;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository;
import com.ibm.ega.android.practitioner.data.repositories.practitionerdetail.PractitionerDetailRepository_Factory;
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider;
import com.ibm.ega.android.practitioner.interactor.PractitionerIdentifierProvider_Factory;
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor;
import com.ibm.ega.android.practitioner.interactor.PractitionerInteractor_Factory;
import com.ibm.ega.android.practitioner.models.item.PractitionerDetail;
import com.ibm.ega.android.practitioner.usecase.EgaGeneratePractitionersUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionerDetailsUseCase;
import com.ibm.ega.android.practitioner.usecase.EgaGetPractitionersWithOrganizationsUseCase;
import com.ibm.ega.condition.ConditionProvider;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.immunization.ImmunizationProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPractitionerComponent implements PractitionerComponent {
  /**
   * Every provider field is assigned once in initialize and read afterwards only by later lines of
   * initialize and by the getters; unless its assignment says otherwise, it holds a DoubleCheck,
   * so repeated get calls return one instance.
   */
  private Provider<PractitionerIdentifierProvider> practitionerIdentifierProvider;

  /**
   * The String-keyed practitioner cache is built by the module from the shared identifier
   * provider, so the cache and the interactor use the same identifier provider instance.
   */
  private Provider<Cache<? super String, Practitioner>> provideCacheProvider;

  private Provider<PractitionerProvider.Configuration> configurationProvider;

  /**
   * The practitioner URL is derived from the configuration and is needed only by the practitioner
   * network data source.
   */
  private Provider<String> providePractitionerUrlProvider;

  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<PractitionerConverter> practitionerConverterProvider;

  private Provider<PractitionerNetworkDatasourceTransformer> providePractitionerNetworkDatasourceTransformerProvider;

  private Provider<PractitionerNetworkDataSource> providePractitionerNetworkDataSourceProvider;

  private Provider<PractitionerModelTransformer> practitionerModelTransformerProvider;

  private Provider<PractitionerRepository> practitionerRepositoryProvider;

  private Provider<PractitionerInteractor> practitionerInteractorProvider;

  private Provider<EncounterProvider> provideEncounterProvider;

  private Provider<ImmunizationProvider> provideImmunizationProvider;

  /**
   * Used only as an input to the generate-practitioners use case, together with the encounter,
   * immunization, organization and condition providers.
   */
  private Provider<MedicationProvider> provideMecicationProvider;

  private Provider<OrganizationProvider> provideOrganizationProvider;

  private Provider<ConditionProvider> provideConditionProvider;

  private Provider<String> provideOrganizationUrlProvider;

  private PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory providesGetPractitionersWithOrganizationsUseCaseProvider;

  private Provider<EgaGeneratePractitionersUseCase> provideGeneratePractitionersUseCaseProvider;

  private Provider<SurgeryDayConverter> surgeryDayConverterProvider;

  private Provider<PractitionerDetailConverter> practitionerDetailConverterProvider;

  private Provider<PractitionerDetailDataSourceTransformer> providePractitionerDetailNetworkDatasourceTransformerProvider;

  private Provider<PractitionerDetailNetworkDataSource> provideActivityDefinitionNetworkDataSourceProvider;

  private Provider<PractitionerDetailModelTransformer> practitionerDetailModelTransformerProvider;

  private Provider<PractitionerDetailIdentifierProvider> practitionerDetailIdentifierProvider;

  /**
   * The detail cache is keyed by String like the practitioner cache, but it is filled through its
   * own identifier provider and is never shared with the practitioner chain.
   */
  private Provider<Cache<? super String, PractitionerDetail>> providePractitionerDetailCacheProvider;

  private Provider<PractitionerDetailRepository> practitionerDetailRepositoryProvider;

  private Provider<EgaGetPractitionerDetailsUseCase> provideGetPractitionerDetailsUseCaseProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked that a
   * configuration is present.
   */
  private DaggerPractitionerComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Callers must call configuration(...) on the returned builder before build; if they skip it,
   * build throws IllegalStateException.
   */
  public static PractitionerComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory stores the provider fields it is given when create runs, so a
   * field must be assigned before any later line passes it on. Moving a line above one of its
   * dependencies would hand that factory a null reference, which would fail only on the first get.
   */
  private void initialize(final Builder builder) {
    // One identifier provider instance serves two consumers: the practitioner cache gets it on the
    // next line and the interactor gets the same memoized provider further down.
    this.practitionerIdentifierProvider = DoubleCheck.provider(PractitionerIdentifierProvider_Factory.create());
    // The raw Provider cast lets the concrete identifier provider stand in for the type parameter
    // the cache factory declares; no conversion happens, and the same memoized provider is passed.
    this.provideCacheProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideCacheFactory.create(builder.providerModule, (Provider) practitionerIdentifierProvider));
    // Not wrapped in DoubleCheck, because it already wraps the single Configuration object from
    // the builder. InstanceFactory.create rejects null, which build has ruled out.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.providePractitionerUrlProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerUrlFactory.create(builder.providerModule, configurationProvider));
    // The communication provider built here is reused by the meta converter, by the practitioner
    // data source transformer and by both network data sources.
    this.provideCommunicationProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    // The coding converter feeds the codeable concept converter. That converter is in turn shared
    // by the identifier, qualification code and timing converters, so all three use one instance.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    // The meta converter comes from the module rather than a plain factory and depends on the
    // communication provider, so the communication provider must already be assigned.
    this.provideMetaConverterProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // The repeat converter combines the day-of-week converter and the two period-unit converters.
    // The timing converter builds on it, and the extension converter builds on the timing
    // converter.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));
    // Assembles the practitioner converter from seven converters built above. Its address and
    // human-name converters are the same instances that the detail converter receives later.
    this.practitionerConverterProvider = DoubleCheck.provider(PractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, provideMetaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider));
    this.providePractitionerNetworkDatasourceTransformerProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerNetworkDatasourceTransformerFactory.create(builder.providerModule, provideCommunicationProvider, practitionerConverterProvider));
    // The practitioner network data source needs the URL, the communication provider and the
    // transformer, so all three must be set up before this line.
    this.providePractitionerNetworkDataSourceProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerNetworkDataSourceFactory.create(builder.providerModule, providePractitionerUrlProvider, provideCommunicationProvider, providePractitionerNetworkDatasourceTransformerProvider));
    this.practitionerModelTransformerProvider = DoubleCheck.provider(PractitionerModelTransformer_Factory.create());
    // The repository combines the cache, the network data source and the model transformer; since
    // all three are memoized, every caller of the repository sees one shared cache.
    this.practitionerRepositoryProvider =
        DoubleCheck.provider(PractitionerRepository_Factory.create(provideCacheProvider, providePractitionerNetworkDataSourceProvider, (Provider) practitionerModelTransformerProvider));
    // The interactor sits on top of the repository and reuses the identifier provider that the
    // practitioner cache was built with.
    this.practitionerInteractorProvider = DoubleCheck.provider(PractitionerInteractor_Factory.create(practitionerRepositoryProvider, (Provider) practitionerIdentifierProvider));
    // The encounter, immunization, medication, organization and condition providers and the
    // organization URL are each produced by the module from the same configuration.
    this.provideEncounterProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideEncounterProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideImmunizationProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideImmunizationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideMecicationProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideMecicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideOrganizationProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideOrganizationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideConditionProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideConditionProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideOrganizationUrlProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvideOrganizationUrlFactory.create(builder.providerModule, configurationProvider));
    // Left without DoubleCheck, so each get on this factory runs the module method again; the
    // generate use case below and each getter call can end up with separate instances.
    this.providesGetPractitionersWithOrganizationsUseCaseProvider =
        PractitionerModule_ProviderModule_ProvidesGetPractitionersWithOrganizationsUseCaseFactory.create(
            builder.providerModule, (Provider) practitionerInteractorProvider, provideOrganizationProvider, provideOrganizationUrlProvider);
    // The only consumer of the five feature providers; it also takes the interactor, the
    // with-organizations use case factory and the organization URL.
    this.provideGeneratePractitionersUseCaseProvider =
        DoubleCheck.provider(
            PractitionerModule_ProviderModule_ProvideGeneratePractitionersUseCaseFactory.create(
                builder.providerModule,
                provideEncounterProvider,
                provideImmunizationProvider,
                provideMecicationProvider,
                provideOrganizationProvider,
                provideConditionProvider,
                (Provider) practitionerInteractorProvider,
                providesGetPractitionersWithOrganizationsUseCaseProvider,
                provideOrganizationUrlProvider));
    // Start of the detail chain: the surgery-day converter joins the shared address and human-name
    // converters inside the detail converter.
    this.surgeryDayConverterProvider = DoubleCheck.provider(SurgeryDayConverter_Factory.create());
    this.practitionerDetailConverterProvider = DoubleCheck.provider(PractitionerDetailConverter_Factory.create(surgeryDayConverterProvider, addressConverterProvider, humanNameConverterProvider));
    this.providePractitionerDetailNetworkDatasourceTransformerProvider =
        DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerDetailNetworkDatasourceTransformerFactory.create(builder.providerModule, practitionerDetailConverterProvider));
    // Holds the PractitionerDetailNetworkDataSource, built from the detail transformer and the
    // shared communication provider; unlike the practitioner data source, it gets no URL from
    // here.
    this.provideActivityDefinitionNetworkDataSourceProvider =
        DoubleCheck.provider(
            PractitionerModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(
                builder.providerModule, providePractitionerDetailNetworkDatasourceTransformerProvider, provideCommunicationProvider));
    this.practitionerDetailModelTransformerProvider = DoubleCheck.provider(PractitionerDetailModelTransformer_Factory.create());
    // Read only by the detail cache on the next line; it is a separate instance from the
    // practitioner identifier provider.
    this.practitionerDetailIdentifierProvider = DoubleCheck.provider(PractitionerDetailIdentifierProvider_Factory.create());
    this.providePractitionerDetailCacheProvider = DoubleCheck.provider(PractitionerModule_ProviderModule_ProvidePractitionerDetailCacheFactory.create(builder.providerModule, (Provider) practitionerDetailIdentifierProvider));
    // The argument order differs from the practitioner repository: data source first, then model
    // transformer, then cache.
    this.practitionerDetailRepositoryProvider =
        DoubleCheck.provider(
            PractitionerDetailRepository_Factory.create(
                provideActivityDefinitionNetworkDataSourceProvider, practitionerDetailModelTransformerProvider, providePractitionerDetailCacheProvider));
    // The last link of the detail chain; its single memoized instance is what
    // getPractitionerDetailsUseCase hands out.
    this.provideGetPractitionerDetailsUseCaseProvider =
        DoubleCheck.provider(
            PractitionerModule_ProviderModule_ProvideGetPractitionerDetailsUseCaseFactory.create(builder.providerModule, practitionerDetailRepositoryProvider));
  }

  @Override
  public Lazy<EgaPractitionerInteractor> getPractitionerInteractor() {
    // Given a provider that is already a DoubleCheck, DoubleCheck.lazy returns that provider
    // itself as the Lazy, so every call yields the same interactor the use cases share. The raw
    // cast lets the PractitionerInteractor provider serve as the EgaPractitionerInteractor type
    // this method returns.
    return DoubleCheck.lazy((Provider) practitionerInteractorProvider);
  }

  @Override
  public Lazy<EgaGeneratePractitionersUseCase> getGeneratePractitionersUseCase() {
    return DoubleCheck.lazy(provideGeneratePractitionersUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetPractitionerDetailsUseCase> getPractitionerDetailsUseCase() {
    return DoubleCheck.lazy(provideGetPractitionerDetailsUseCaseProvider);
  }

  @Override
  public Lazy<EgaGetPractitionersWithOrganizationsUseCase> getGetPractitionersWithOrganizationsUseCase() {
    // This provider is not memoized, so each call wraps it in a new Lazy: one Lazy gives the same
    // use case on repeated get, but two calls to this getter give two different instances.
    return DoubleCheck.lazy(providesGetPractitionersWithOrganizationsUseCaseProvider);
  }

  /**
   * Only configuration has a setter here, so providerModule stays null until build fills it in.
   */
  private static final class Builder implements PractitionerComponentBuilder {
    private PractitionerModule.ProviderModule providerModule;

    private PractitionerProvider.Configuration configuration;

    @Override
    public PractitionerComponent build() {
      // Falls back to a default module when none was supplied.
      if (providerModule == null) {
        this.providerModule = new PractitionerModule.ProviderModule();
      }
      if (configuration == null) {
        // The message is the canonical Configuration class name followed by " must be set".
        throw new IllegalStateException(PractitionerProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerPractitionerComponent(this);
    }

    @Override
    public Builder configuration(PractitionerProvider.Configuration configuration) {
      // A null argument fails right here with NullPointerException, before build is ever reached.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
