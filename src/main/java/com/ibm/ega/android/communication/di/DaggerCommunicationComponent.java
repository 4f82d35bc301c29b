/*
 * Wires the communication layer's object graph. The builder takes one required configuration
 * object and two module objects. From these, the component builds a web of providers and hands out
 * lazily resolved handles to the HTTP client, JSON parser, encryption helpers, model converters
 * and the consent, feature-toggle and maintenance interactors. All providers are created once, in
 * dependency order, inside initialize, and each one captures the providers it needs, so no object
 * exists until a caller invokes get() on a handle. Most bindings are cached per component
 * instance. The condition and FHIR resource converters depend on each other and are joined through
 * a delegate that is filled in once both exist.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.delegates.CacheClearableDelegate;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.LocalUser;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ComponentConverter;
import com.ibm.ega.android.communication.converter.ComponentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConditionConverter;
import com.ibm.ega.android.communication.converter.ConditionConverter_Factory;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter;
import com.ibm.ega.android.communication.converter.ConditionVerificationStatusConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter;
import com.ibm.ega.android.communication.converter.ContainedOrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.ContainedPractitionerConverter;
import com.ibm.ega.android.communication.converter.ContainedPractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.DosageConverter;
import com.ibm.ega.android.communication.converter.DosageConverter_Factory;
import com.ibm.ega.android.communication.converter.EvidenceConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.FhirResourceConverter;
import com.ibm.ega.android.communication.converter.FhirResourceConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.ListItemConverter;
import com.ibm.ega.android.communication.converter.ListItemConverter_Factory;
import com.ibm.ega.android.communication.converter.MedicationStatementConverter;
import com.ibm.ega.android.communication.converter.MedicationStatementConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.ObservationConverter;
import com.ibm.ega.android.communication.converter.ObservationConverter_Factory;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.PatientConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangePlainConverter;
import com.ibm.ega.android.communication.converter.RangePlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ReactionConverter;
import com.ibm.ega.android.communication.converter.ReactionConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter;
import com.ibm.ega.android.communication.converter.RepeatPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingPlainConverter;
import com.ibm.ega.android.communication.converter.TimingPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository;
import com.ibm.ega.android.communication.data.repositories.consent.ConsentRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository;
import com.ibm.ega.android.communication.data.repositories.thirdpartyapp.ThirdPartyConsentRepository_Factory;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository;
import com.ibm.ega.android.communication.data.repositories.toggle.FeatureToggleRepository_Factory;
import com.ibm.ega.android.communication.encryption.AsymmetricKeyEncryptorFactory;
import com.ibm.ega.android.communication.encryption.EncryptionFacade;
import com.ibm.ega.android.communication.encryption.PublicKeyEncryptor;
import com.ibm.ega.android.communication.factory.MetaDTOFactory;
import com.ibm.ega.android.communication.http.BodyParser;
import com.ibm.ega.android.communication.http.EgaMaintenanceInteractor;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;
import com.ibm.ega.android.communication.interactor.consent.EgaConsentInteractor;
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor;
import com.ibm.ega.android.communication.interactor.thirdpartyapp.EgaThirdPartyConsentInteractor;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.dto.ActivityDefinitionDTOPlain;
import com.ibm.ega.android.communication.models.dto.ConsentDTO;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.dto.codeable.CodeableConceptDTO;
import com.ibm.ega.android.communication.models.items.CodeableConcept;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.items.ToggleConfig;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter;
import com.ibm.ega.android.communication.models.mapper.EgaConfigurationConverter_Factory;
import com.ibm.ega.android.communication.models.meta.CertificateService;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.communication.session.RefreshTokenUseCaseProvider;
import com.ibm.ega.android.communication.session.SessionInteractor;
import com.ibm.ega.encryption.engine.DataSignFactory;
import com.ibm.ega.encryption.engine.EncryptionKeyFactory;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * The raw DelegateFactory cast in initialize and the generic provider fields would otherwise raise
 * unchecked and rawtypes warnings. The suppression adds no runtime check and removes none.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerCommunicationComponent implements CommunicationComponent {
  // Cached for the life of this component. It is read only by getPublicKeyEncryptorFactory and is
  // not fed into any other binding here, so its place in initialize is free.
  private Provider<PublicKeyEncryptor.Factory> providePublicKeyEncryptorFactoryProvider;

  // Cached, so the feature toggle repository and the cache-clearable delegate both receive the
  // identical cache instance rather than two separate stores.
  private Provider<Cache<? super String, ToggleConfig>> provideFeatureToggleCacheProvider;

  private Provider<CacheClearableDelegate> provideCacheClearableProvider;

  private Provider<FeatureToggleRepository> featureToggleRepositoryProvider;

  // This field is one of four String URL bindings (configuration, consent, third-party consent and
  // encryption), each derived from the configuration. Because all four share the type String, they
  // are told apart only by which factory fills which field, so swapping two of them would still
  // compile.
  private Provider<String> provideConfigurationUrlProvider;

  private Provider<FeatureToggleNetworkDataSource> provideFeatureToggleDataSourceProvider;

  private Provider<EgaFeatureToggleInteractor> provideToggleInteractorProvider;

  private Provider<EncryptionFacade> provideEncryptionFacadeProvider;

  private Provider<AsymmetricKeyEncryptorFactory> provideAsymmetricKeyEncryptorFactoryProvider;

  private Provider<EncryptionKeyFactory> provideEncryptionKeyFactoryProvider;

  private Provider<DataSignFactory> provideDataSignFactoryProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<ModelConverter<CodeableConceptDTO, CodeableConcept>> provideCodeableConceptConverterProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<TimingPlainConverter> timingPlainConverterProvider;

  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;

  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private Provider<RangePlainConverter> rangePlainConverterProvider;

  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  // There is one client per component. It is shared by the feature-toggle data source and the
  // network connector, so both run with the same interceptor and settings taken from the
  // configuration.
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  // One Gson instance is used by the toggle data source, the network connector, both body parsers
  // and the encryption network data source.
  private Provider<Gson> provideGsonProvider;

  private Provider<MetaDTOFactory> provideMetaDTOFactoryProvider;

  private Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>> provideErrorMessageConverterProvider;

  private Provider<EgaNetworkConnector> provideNetworkConnectorProvider;

  // This binding is separate from provideMetaConverterProvider, although both are built from the
  // same two inputs, and each is cached on its own. The module-bound one is what getMetaConverter
  // exposes; this one feeds only the condition converter.
  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ObservationConverter> observationConverterProvider;

  private Provider<FhirResourceConverter> fhirResourceConverterProvider;

  // During initialize this field first holds a DelegateFactory and is then reassigned to the real
  // cached provider. fhirResourceConverterProvider keeps the delegate, which forwards to that same
  // cached provider, so both paths end at one ConditionConverter.
  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<CertificateService> provideCertificateServiceProvider;

  // Cached with SingleCheck rather than DoubleCheck, so the first built parser is kept, but
  // concurrent first calls may each build one.
  private Provider<BodyParser<ConsentDTO>> provideConsentBodyParserProvider;

  private Provider<ConsentNetworkDataSource> provideConsentDataSourceProvider;

  private Provider<String> provideConsentUrlProvider;

  private Provider<ConsentRepository> consentRepositoryProvider;

  private Provider<EgaConsentInteractor> provideConsentInteractorProvider;

  private Provider<String> provideThirdPartyConsentUrlProvider;

  private Provider<ThirdPartyConsentNetworkDataSource> provideThirdPartyConsentDataSourceProvider;

  private Provider<ThirdPartyConsentRepository> thirdPartyConsentRepositoryProvider;

  private Provider<EgaThirdPartyConsentInteractor> provideThirdPartyConsentInteractorProvider;

  private Provider<String> provideEncryptionUrlProvider;

  private Provider<EncryptionNetworkDataSource> provideEncryptionNetworkDataSourceProvider;

  private Provider<EncryptionRepository> encryptionRepositoryProvider;

  private Provider<EgaEncryptionInteractor> provideEncryptionInteractorProvider;

  private Provider<BodyParser<ActivityDefinitionDTOPlain>> provideActivityDefinitionDTOPlainBodyParserProvider;

  // Despite its generic name, this field backs getMaintenanceInteractor and is built from the
  // configuration alone.
  private Provider<EgaMaintenanceInteractor> provideProvider;

  // Kept as the bare factory instead of a wrapped Provider, so nothing caches it at component
  // level. Each get() goes back to the module, and only the Lazy returned by getLocalUser memoizes
  // a value.
  private CommunicationModule_ProviderModule_ProvideLocalUserFactory provideLocalUserProvider;

  // Wraps the builder's configuration, and every get() yields that same object. The URL, key
  // factory, certificate, client, maintenance and local-user bindings all read from it.
  private Provider<CommunicationProvider.Configuration> configurationProvider;

  // Unscoped. It is read only when the cached OkHttpClient is first built, so in practice one
  // interceptor is made per component.
  private CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory provideTokenInterceptorProvider;

  private Provider<SessionInteractor> provideSessionInteractorProvider;

  private Provider<RefreshTokenUseCaseProvider> provideRefreshTokenUseCaseProvider;

  private Provider<EgaConfigurationConverter> egaConfigurationConverterProvider;

  // This class-based converter is distinct from the module-bound
  // provideCodeableConceptConverterProvider. Most FHIR converters here take this one, while the
  // identifier and qualification code converters take the module one.
  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  // Unscoped, so every get() makes a new evidence converter. Its only consumer is the cached
  // condition converter, so one is built each time that converter is constructed.
  private EvidenceConverter_Factory evidenceConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private Provider<ListItemConverter> listItemConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private Provider<PatientConverter> patientConverterProvider;

  private Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  private Provider<DosageConverter> dosageConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  // Typed as ConsentConverter and built by the module from the consent log entry converter and the
  // plain codeable concept converter. It feeds the consent data source only.
  private Provider<ConsentConverter> provideConsentHistoryConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<ComponentConverter> componentConverterProvider;

  // Only Builder.build calls this, after it has filled both module fields and checked the
  // configuration, so initialize reads them without null checks.
  private DaggerCommunicationComponent(Builder builder) {
    initialize(builder);
  }

  // Returns a fresh builder on each call. Every component built from it gets its own set of cached
  // instances; nothing is shared across components.
  public static MedicationComponentBuilder builder() {
    return new Builder();
  }

  // Creates every provider before any object exists. Order matters because each factory captures
  // the provider references passed to it at that moment. A dependency must therefore be assigned
  // to its field before any binding that uses it; a field that was still null would only fail when
  // get() is first called. DoubleCheck bindings are built once per component on first get(), under
  // a lock. SingleCheck bindings also cache, but without that guarantee.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Assigned first because the token interceptor, the toggle data source, the toggle interactor
    // and the network connector all take it.
    this.provideSessionInteractorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideSessionInteractorFactory.create(builder.providerModule));

    this.provideRefreshTokenUseCaseProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideRefreshTokenUseCaseProviderFactory.create(builder.providerModule));

    // builder.configuration is already non-null here, because build throws before reaching the
    // constructor when it is missing.
    this.configurationProvider = InstanceFactory.create(builder.configuration);

    // Combines the refresh-token provider and the session interactor, which is why both are
    // assigned just above. It is left uncached; see the field.
    this.provideTokenInterceptorProvider =
        CommunicationModule_OkHttpClientModule_ProvideTokenInterceptorFactory.create(builder.okHttpClientModule, provideRefreshTokenUseCaseProvider,
            provideSessionInteractorProvider);

    // The client needs the configuration and the interceptor provider, so both must already be
    // assigned. Its DoubleCheck wrapper limits construction to one per component.
    this.provideOkHttpClientProvider =
        DoubleCheck.provider(CommunicationModule_OkHttpClientModule_ProvideOkHttpClientFactory.create(builder.okHttpClientModule, configurationProvider,
            provideTokenInterceptorProvider));

    this.provideGsonProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideGsonFactory.create(builder.providerModule));

    this.provideMetaDTOFactoryProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideMetaDTOFactoryFactory.create(builder.providerModule));

    this.provideErrorMessageConverterProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideErrorMessageConverterFactory.create(builder.providerModule));

    // Its factory takes no inputs and no module, so it could sit anywhere before the toggle data
    // source that consumes it.
    this.egaConfigurationConverterProvider = DoubleCheck.provider(EgaConfigurationConverter_Factory.create());

    this.provideConfigurationUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConfigurationUrlFactory.create(builder.providerModule, configurationProvider));

    // The toggle data source draws on six bindings: session, client, Gson, error converter,
    // configuration converter and configuration URL. Every one of them is assigned in the lines
    // above, and moving any of them below this point would leave a null captured here.
    this.provideFeatureToggleDataSourceProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFeatureToggleDataSourceFactory.create(builder.providerModule, provideSessionInteractorProvider, provideOkHttpClientProvider, provideGsonProvider, provideErrorMessageConverterProvider, egaConfigurationConverterProvider, provideConfigurationUrlProvider));

    this.provideFeatureToggleCacheProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFeatureToggleCacheFactory.create(builder.providerModule));

    // The clearable delegate receives the same cached cache provider that the repository gets
    // next, so both are handed one shared cache.
    this.provideCacheClearableProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCacheClearableFactory.create(builder.providerModule, provideFeatureToggleCacheProvider));

    // The repository needs the data source, the cache and the delegate. The three preceding
    // assignments guarantee they exist, and the toggle interactor then builds on this repository.
    this.featureToggleRepositoryProvider =
        DoubleCheck.provider(FeatureToggleRepository_Factory.create(provideFeatureToggleDataSourceProvider, provideFeatureToggleCacheProvider, provideCacheClearableProvider));

    this.provideToggleInteractorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideToggleInteractorFactory.create(builder.providerModule, featureToggleRepositoryProvider, provideSessionInteractorProvider));

    // The facade takes the toggle interactor, so it can only be created after the whole toggle
    // chain above.
    this.provideEncryptionFacadeProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionFacadeFactory.create(builder.providerModule, provideToggleInteractorProvider));

    this.provideAsymmetricKeyEncryptorFactoryProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideAsymmetricKeyEncryptorFactoryFactory.create(builder.providerModule));

    // The key factory is parameterised by the configuration; the asymmetric encryptor and
    // data-sign factories around it take no inputs.
    this.provideEncryptionKeyFactoryProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionKeyFactoryFactory.create(builder.providerModule, configurationProvider));

    this.provideDataSignFactoryProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideDataSignFactoryFactory.create(builder.providerModule));

    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());

    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(builder.providerModule));

    // The module's meta converter combines the content-provider details converter and the security
    // model converter, both assigned just before it.
    this.provideMetaConverterProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));

    this.codingConverterProvider =
        DoubleCheck.provider(CodingConverter_Factory.create());

    this.provideCodeableConceptConverterProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCodeableConceptConverterFactory.create(builder.providerModule, codingConverterProvider));

    // Takes no inputs and feeds no other binding, so its position in the sequence has no effect.
    this.providePublicKeyEncryptorFactoryProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvidePublicKeyEncryptorFactoryFactory.create(builder.providerModule));

    this.codingPlainConverterProvider =
        DoubleCheck.provider(CodingPlainConverter_Factory.create());

    this.periodPlainConverterProvider =
        DoubleCheck.provider(PeriodPlainConverter_Factory.create());

    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());

    this.dayOfWeekConverterProvider =
        DoubleCheck.provider(DayOfWeekConverter_Factory.create());

    // The plain converters form their own tree, with coding, period, period unit and day-of-week
    // converters at the leaves. The repeat converter needs period unit and day of week, which is
    // why those two come first.
    this.repeatPlainConverterProvider =
        DoubleCheck.provider(RepeatPlainConverter_Factory.create(periodUnitPlainConverterProvider, dayOfWeekConverterProvider));

    this.codeableConceptPlainConverterProvider =
        DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));

    // The timing converter needs the repeat and codeable concept plain converters. Extension then
    // needs timing, and the activity definition converter needs extension, so this order cannot be
    // reversed.
    this.timingPlainConverterProvider =
        DoubleCheck.provider(TimingPlainConverter_Factory.create(repeatPlainConverterProvider, codeableConceptPlainConverterProvider));

    this.extensionPlainConverterProvider =
        DoubleCheck.provider(ExtensionPlainConverter_Factory.create(codingPlainConverterProvider, periodPlainConverterProvider, timingPlainConverterProvider));

    this.quantityPlainConverterProvider =
        DoubleCheck.provider(QuantityPlainConverter_Factory.create());

    this.rangePlainConverterProvider =
        DoubleCheck.provider(RangePlainConverter_Factory.create(quantityPlainConverterProvider));

    // Sits at the top of the plain tree and takes six of its converters. The repeat converter
    // reaches it directly and again through timing and extension; because it is cached, every path
    // shares one instance.
    this.activityDefinitionPlainConverterProvider =
        DoubleCheck.provider(ActivityDefinitionPlainConverter_Factory.create(extensionPlainConverterProvider, codeableConceptPlainConverterProvider, codingPlainConverterProvider, quantityPlainConverterProvider, rangePlainConverterProvider, repeatPlainConverterProvider));

    // Shares the client, session interactor, Gson and error converter with the toggle data source.
    // The consent, third-party consent and encryption data sources below all take this single
    // connector.
    this.provideNetworkConnectorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideNetworkConnectorFactory.create(builder.providerModule, provideOkHttpClientProvider, provideSessionInteractorProvider, provideGsonProvider, provideErrorMessageConverterProvider));

    // Assigned here because its only consumer is the condition converter created near the end of
    // initialize.
    this.metaConverterProvider =
        DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));

    this.codeableConceptConverterProvider =
        DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));

    this.conditionVerificationStatusConverterProvider = DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());

    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());

    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());

    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());

    // Mixes the non-plain period unit converter with the plain one and reuses the day-of-week
    // converter from the plain tree, so that instance is shared across both trees.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));

    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));

    // Needs coding, period, reference and timing converters, all assigned above. Allergy, list
    // item, patient, observation, medication statement and condition converters all depend on it.
    this.extensionConverterProvider =
        DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));

    this.reactionConverterProvider = DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));

    // Has no link to the condition converter, so it can be fully built before the placeholder for
    // the cycle is created.
    this.allergyIntoleranceConverterProvider = DoubleCheck.provider(AllergyIntoleranceConverter_Factory.create(codeableConceptConverterProvider, referenceConverterProvider, extensionConverterProvider, reactionConverterProvider));

    // Placeholder that breaks the cycle between the condition and FHIR resource converters
    this.conditionConverterProvider = new DelegateFactory<>();

    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());

    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());

    // This converter and the qualification code converter take the module-bound codeable concept
    // converter, not the class-based one most other converters use.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create(provideCodeableConceptConverterProvider));

    // Depends on the address, contact point and identifier converters, so those three are assigned
    // first.
    this.containedOrganizationConverterProvider = DoubleCheck.provider(ContainedOrganizationConverter_Factory.create(codeableConceptConverterProvider, addressConverterProvider, contactPointConverterProvider, identifierConverterProvider));

    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());

    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create(provideCodeableConceptConverterProvider));

    this.containedPractitionerConverterProvider = DoubleCheck.provider(ContainedPractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, identifierConverterProvider, humanNameConverterProvider, qualificationCodeConverterProvider));

    this.listItemConverterProvider = DoubleCheck.provider(ListItemConverter_Factory.create(codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider));

    // Used both directly by the FHIR resource converter and inside the medication statement
    // converter; caching makes both see one instance.
    this.patientConverterProvider = DoubleCheck.provider(PatientConverter_Factory.create(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));

    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());

    this.componentConverterProvider = DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));

    this.observationConverterProvider =
        DoubleCheck.provider(ObservationConverter_Factory.create(codeableConceptConverterProvider, quantityConverterProvider, referenceConverterProvider, componentConverterProvider, extensionConverterProvider));

    this.dosageConverterProvider = DoubleCheck.provider(DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));

    // Takes six converters, including the patient and dosage converters assigned just above. It is
    // one of the inputs the FHIR resource converter needs next.
    this.medicationStatementConverterProvider = DoubleCheck.provider(MedicationStatementConverter_Factory.create(codeableConceptConverterProvider, dosageConverterProvider, extensionConverterProvider, patientConverterProvider, periodConverterProvider, referenceConverterProvider));

    // Receives the DelegateFactory placeholder for conditions instead of a real provider. Nothing
    // may call get() on that placeholder before it is filled below, because DelegateFactory throws
    // IllegalStateException until a provider has been set.
    this.fhirResourceConverterProvider =
        DoubleCheck.provider(FhirResourceConverter_Factory.create(allergyIntoleranceConverterProvider, this.conditionConverterProvider, containedOrganizationConverterProvider, containedPractitionerConverterProvider, listItemConverterProvider, patientConverterProvider, observationConverterProvider, medicationStatementConverterProvider));

    // Uncached and created just before its only consumer, the condition converter.
    this.evidenceConverterProvider =
      EvidenceConverter_Factory.create(referenceConverterProvider);

    // Keeps the placeholder in a local before the field is overwritten. Without it, the reference
    // needed to fill the delegate would be lost.
    DelegateFactory<ConditionConverter> conditionConverterDelegate = (DelegateFactory) this.conditionConverterProvider;
    // The real condition converter takes fhirResourceConverterProvider, which itself holds the
    // placeholder. This closes the cycle: condition converter, then FHIR resource converter, then
    // delegate, then back to the condition converter.
    this.conditionConverterProvider = DoubleCheck.provider(ConditionConverter_Factory.create(metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider));
    // Filling the placeholder makes every get() on it from the FHIR resource converter reach this
    // same cached provider. DelegateFactory accepts a provider only once; a second call would
    // throw.
    conditionConverterDelegate.setDelegatedProvider(this.conditionConverterProvider);

    // The certificate service is built from the configuration and is consumed only through
    // getCertificateService.
    this.provideCertificateServiceProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideCertificateServiceFactory.create(builder.providerModule, configurationProvider));

    this.provideConsentBodyParserProvider =
        SingleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentBodyParserFactory.create(builder.providerModule, provideGsonProvider));

    this.consentLogEntryConverterProvider = DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());

    // Builds the consent converter from the log entry converter and the plain codeable concept
    // converter, tying the consent chain to the plain tree built earlier.
    this.provideConsentHistoryConverterProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentHistoryConverterFactory.create(builder.providerModule, consentLogEntryConverterProvider, codeableConceptPlainConverterProvider));

    this.provideConsentUrlProvider = DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentUrlFactory.create(builder.providerModule, configurationProvider));

    // The consent data source needs the shared network connector, the consent body parser, the
    // consent converter and the consent URL, all assigned before this line.
    this.provideConsentDataSourceProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentDataSourceFactory.create(builder.providerModule, provideNetworkConnectorProvider, provideConsentBodyParserProvider, provideConsentHistoryConverterProvider, provideConsentUrlProvider));

    // The consent chain runs from data source to repository to interactor, each cached, so
    // getConsentInteractor always reaches one repository per component.
    this.consentRepositoryProvider =
        DoubleCheck.provider(ConsentRepository_Factory.create(provideConsentDataSourceProvider));

    this.provideConsentInteractorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideConsentInteractorFactory.create(builder.providerModule, consentRepositoryProvider));

    this.provideThirdPartyConsentUrlProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentUrlFactory.create(builder.providerModule, configurationProvider));

    // Mirrors the consent chain with fewer inputs: only the network connector and its own URL,
    // with no parser or converter.
    this.provideThirdPartyConsentDataSourceProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentDataSourceFactory.create(builder.providerModule, provideNetworkConnectorProvider, provideThirdPartyConsentUrlProvider));

    this.thirdPartyConsentRepositoryProvider =
        DoubleCheck.provider(ThirdPartyConsentRepository_Factory.create(provideThirdPartyConsentDataSourceProvider));

    this.provideThirdPartyConsentInteractorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideThirdPartyConsentInteractorFactory.create(builder.providerModule, thirdPartyConsentRepositoryProvider));

    this.provideEncryptionUrlProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionUrlFactory.create(builder.providerModule, configurationProvider));

    // Besides the connector and its URL, this data source takes Gson directly; the encryption
    // repository and interactor are layered on it below.
    this.provideEncryptionNetworkDataSourceProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory.create(builder.providerModule, provideNetworkConnectorProvider, provideGsonProvider, provideEncryptionUrlProvider));

    this.encryptionRepositoryProvider =
        DoubleCheck.provider(EncryptionRepository_Factory.create(provideEncryptionNetworkDataSourceProvider));

    this.provideEncryptionInteractorProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory.create(builder.providerModule, encryptionRepositoryProvider));

    // Built with SingleCheck like the consent parser. Only its getter consumes it; no other
    // binding depends on it.
    this.provideActivityDefinitionDTOPlainBodyParserProvider =
        SingleCheck.provider(CommunicationModule_ProviderModule_ProvideActivityDefinitionDTOPlainBodyParserFactory.create(builder.providerModule, provideGsonProvider));

    // Backs getMaintenanceInteractor and reads only the configuration.
    this.provideProvider =
        DoubleCheck.provider(CommunicationModule_ProviderModule_ProvideFactory.create(builder.providerModule, configurationProvider));

    // Left unwrapped on purpose; see the field comment for what that means for caching.
    this.provideLocalUserProvider =
        CommunicationModule_ProviderModule_ProvideLocalUserFactory.create(builder.providerModule, configurationProvider);
  }

  // Every getter returns a Lazy. For DoubleCheck-backed fields, DoubleCheck.lazy returns the
  // provider object itself, so repeated calls hand back the same handle and the same instance used
  // inside the graph. Nothing is built until get() is called on it.
  @Override
  public Lazy<SessionInteractor> getSessionInteractor() {
    return DoubleCheck.lazy(provideSessionInteractorProvider);
  }

  @Override
  public Lazy<RefreshTokenUseCaseProvider> getRefreshTokenUseCaseProvider() {
    return DoubleCheck.lazy(provideRefreshTokenUseCaseProvider);
  }

  @Override
  public Lazy<OkHttpClient> getOkHttpClient() {
    // This is the same client instance held by the network connector and the toggle data source
    // once they have been built.
    return DoubleCheck.lazy(provideOkHttpClientProvider);
  }

  @Override
  public Lazy<Gson> getDefaultGson() {
    return DoubleCheck.lazy(provideGsonProvider);
  }

  @Override
  public Lazy<MetaDTOFactory> getMetaDTOFactory() {
    return DoubleCheck.lazy(provideMetaDTOFactoryProvider);
  }

  @Override
  public Lazy<EncryptionFacade> getEncryptionFacade() {
    // Resolving this builds the whole feature-toggle chain first, because the facade depends on
    // the toggle interactor.
    return DoubleCheck.lazy(provideEncryptionFacadeProvider);
  }

  @Override
  public Lazy<AsymmetricKeyEncryptorFactory> getAsymmetricKeyEncryptorFactory() {
    return DoubleCheck.lazy(provideAsymmetricKeyEncryptorFactoryProvider);
  }

  @Override
  public Lazy<EncryptionKeyFactory> getEncryptionKeyFactory() {
    return DoubleCheck.lazy(provideEncryptionKeyFactoryProvider);
  }

  @Override
  public Lazy<DataSignFactory> getDataSignFactory() {
    return DoubleCheck.lazy(provideDataSignFactoryProvider);
  }

  @Override
  public Lazy<ModelConverter<MetaDTO, Meta>> getMetaConverter() {
    // Returns the module-bound meta converter, not metaConverterProvider, which only the condition
    // converter uses.
    return DoubleCheck.lazy(provideMetaConverterProvider);
  }

  @Override
  public Lazy<ModelConverter<SecurityDTO, SymmetricKey>> getSecurityModelConverter() {
    return DoubleCheck.lazy(provideSecurityModelConverterProvider);
  }

  @Override
  public Lazy<ModelConverter<CodeableConceptDTO, CodeableConcept>> getCodeableConceptConverter() {
    // Returns the module-bound converter, the same instance the identifier and qualification code
    // converters receive, not the class-based one in most FHIR converters.
    return DoubleCheck.lazy(provideCodeableConceptConverterProvider);
  }

  @Override
  public Lazy<PublicKeyEncryptor.Factory> getPublicKeyEncryptorFactory() {
    return DoubleCheck.lazy(providePublicKeyEncryptorFactoryProvider);
  }

  @Override
  public Lazy<ModelConverter<ErrorMessageDTO, ErrorMessage>> getErrorMessageConverter() {
    return DoubleCheck.lazy(provideErrorMessageConverterProvider);
  }

  @Override
  public Lazy<ActivityDefinitionPlainConverter> getActivityDefinitionPlainConverter() {
    return DoubleCheck.lazy(activityDefinitionPlainConverterProvider);
  }

  @Override
  public Lazy<EgaNetworkConnector> getNetworkConnector() {
    return DoubleCheck.lazy(provideNetworkConnectorProvider);
  }

  @Override
  public Lazy<ConditionConverter> getConditionConverter() {
    // Reads the field after initialize reassigned it, so callers get the cached real provider
    // rather than the delegate. Resolving it builds the FHIR resource converter and its whole
    // subtree.
    return DoubleCheck.lazy(conditionConverterProvider);
  }

  @Override
  public Lazy<CertificateService> getCertificateService() {
    return DoubleCheck.lazy(provideCertificateServiceProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideToggleInteractorProvider);
  }

  @Override
  public Lazy<EgaConsentInteractor> getConsentInteractor() {
    return DoubleCheck.lazy(provideConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaThirdPartyConsentInteractor> getThirdPartyConsentInteractor() {
    return DoubleCheck.lazy(provideThirdPartyConsentInteractorProvider);
  }

  @Override
  public Lazy<EgaEncryptionInteractor> getEncryptionInteractor() {
    return DoubleCheck.lazy(provideEncryptionInteractorProvider);
  }

  @Override
  public Lazy<BodyParser<ConsentDTO>> getConsentBodyParser() {
    // The underlying SingleCheck is not a Lazy, so each call wraps it in a new DoubleCheck. The
    // parser itself is still cached by the SingleCheck, so all handles see the same object once it
    // has been built.
    return DoubleCheck.lazy(provideConsentBodyParserProvider);
  }

  @Override
  public Lazy<BodyParser<ActivityDefinitionDTOPlain>> getActivityDefinitionDTOPlainBodyParser() {
    // As with the consent parser, each call makes a new Lazy wrapper around the same
    // SingleCheck-cached parser.
    return DoubleCheck.lazy(provideActivityDefinitionDTOPlainBodyParserProvider);
  }

  @Override
  public Lazy<EgaMaintenanceInteractor> getMaintenanceInteractor() {
    // provideProvider is the maintenance interactor binding built from the configuration.
    return DoubleCheck.lazy(provideProvider);
  }

  @Override
  public Lazy<LocalUser> getLocalUser() {
    // Each call wraps the uncached factory in a new DoubleCheck, so separate calls may yield
    // distinct LocalUser objects. Each one is memoized only within its own Lazy.
    return DoubleCheck.lazy(provideLocalUserProvider);
  }

  // Only the configuration can be set from outside. The two module fields are private and are
  // assigned only in build, so the default modules are always used.
  private static final class Builder implements MedicationComponentBuilder {
    private CommunicationModule.ProviderModule providerModule;

    private CommunicationModule.OkHttpClientModule okHttpClientModule;

    private CommunicationProvider.Configuration configuration;

    /**
     * Fills the missing modules with defaults before checking the configuration. If the
     * configuration was never set, it throws IllegalStateException naming the configuration class,
     * and no component is created.
     */
    @Override
    public CommunicationComponent build() {
      if (providerModule == null) {
        this.providerModule = new CommunicationModule.ProviderModule();
      }
      if (okHttpClientModule == null) {
        this.okHttpClientModule = new CommunicationModule.OkHttpClientModule();
      }
      if (configuration == null) {
        throw new IllegalStateException(CommunicationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommunicationComponent(this);
    }

    @Override
    public Builder configuration(CommunicationProvider.Configuration configuration) {
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
