/*
 * Wires the immunization feature's object graph. initialize turns a ProviderModule and a
 * caller-supplied Configuration into a chain of providers, and the getters hand those providers
 * out as Lazy handles. Data flows from the configuration into one shared CommunicationProvider and
 * one immunization URL. From there it goes into per-kind network data sources, which pair with
 * caches inside repositories, which feed interactors and then use cases. Most links are wrapped in
 * DoubleCheck, so each such object is built once per component on its first get() and shared
 * afterwards. Callers must go through builder(), set the configuration and call build before any
 * getter can be reached.
 */
package com.ibm.ega.immunization.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter;
import com.ibm.ega.android.communication.converter.ActivityDefinitionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentConverter_Factory;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter;
import com.ibm.ega.android.communication.converter.ConsentLogEntryConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter;
import com.ibm.ega.android.communication.converter.ExtensionPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitConverter_Factory;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter;
import com.ibm.ega.android.communication.converter.PeriodUnitPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.PractitionerConverter;
import com.ibm.ega.android.communication.converter.PractitionerConverter_Factory;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter;
import com.ibm.ega.android.communication.converter.QualificationCodeConverter_Factory;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter;
import com.ibm.ega.android.communication.converter.QuantityPlainConverter_Factory;
import com.ibm.ega.android.communication.converter.RangePlainConverter;
import com.ibm.ega.android.communication.converter.RangePlainConverter_Factory;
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
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionNetworkDataSource;
import com.ibm.ega.android.communication.data.repositories.activitydefinition.ActivityDefinitionRepository;
import com.ibm.ega.android.communication.models.dto.ErrorMessageDTO;
import com.ibm.ega.android.communication.models.items.ActivityDefinition;
import com.ibm.ega.android.communication.models.items.ActivityDefinitionFilter;
import com.ibm.ega.android.communication.models.items.ErrorMessage;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.immunization.EgaImmunizationConsentInteractor;
import com.ibm.ega.immunization.EgaImmunizationInteractor;
import com.ibm.ega.immunization.ImmunizationProvider;
import com.ibm.ega.immunization.converter.ImmunizationConverter;
import com.ibm.ega.immunization.converter.ImmunizationConverter_Factory;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter;
import com.ibm.ega.immunization.converter.ImmunizationStatusRequestConverter_Factory;
import com.ibm.ega.immunization.converter.ImmunizationStatusResponseConverter;
import com.ibm.ega.immunization.converter.VaccinationAdministrationConverter;
import com.ibm.ega.immunization.converter.VaccinationAdministrationConverter_Factory;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupCodeDataSourceTransformer_Factory;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository;
import com.ibm.ega.immunization.data.repositories.groupcode.ImmunizationGroupRepository_Factory;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository;
import com.ibm.ega.immunization.data.repositories.immunization.ImmunizationRepository_Factory;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository;
import com.ibm.ega.immunization.data.repositories.reasoncode.ReasonCodeRepository_Factory;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeNetworkDataSource;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository;
import com.ibm.ega.immunization.data.repositories.vaccinecodes.VaccineCodeRepository_Factory;
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor;
import com.ibm.ega.immunization.interactor.ActivityDefinitionInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationConsentInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationGroupInteractor_Factory;
import com.ibm.ega.immunization.interactor.ImmunizationInteractor;
import com.ibm.ega.immunization.interactor.ImmunizationInteractor_Factory;
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor;
import com.ibm.ega.immunization.interactor.ReasonCodeInteractor_Factory;
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor;
import com.ibm.ega.immunization.interactor.VaccineCodeInteractor_Factory;
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter;
import com.ibm.ega.immunization.models.groupcode.ImmunizationGroupConverter_Factory;
import com.ibm.ega.immunization.models.groupcode.item.ImmunizationGroup;
import com.ibm.ega.immunization.models.immunization.Immunization;
import com.ibm.ega.immunization.models.reasoncode.ReasonCodePlain;
import com.ibm.ega.immunization.models.vaccine.VaccineCodePlain;
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupDetailUseCase;
import com.ibm.ega.immunization.usecase.EgaImmunizationGroupUseCase;
import com.ibm.ega.immunization.usecase.EgaImmunizationStatusGroupUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupDetailUseCase_Factory;
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase;
import com.ibm.ega.immunization.usecase.ImmunizationGroupUseCase_Factory;
import com.ibm.ega.immunization.usecase.ImmunizationStatusGroupUseCase_Factory;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

/**
 * Each field holds the provider for one node of the graph. Fields are assigned only in initialize,
 * which the private constructor calls once, so every getter sees the same provider objects for the
 * life of the component.
 */
public final class DaggerImmunizationComponent implements ImmunizationComponent {
  /**
   * Scoped by DoubleCheck, so the reason code repository receives one cache instance per
   * component.
   */
  private Provider<Cache<? super String, ReasonCodePlain>> provideReasonCodeCacheProvider;

  /**
   * Wraps the Configuration passed to the builder; get() always returns that same object, so no
   * scoping wrapper is used.
   */
  private Provider<ImmunizationProvider.Configuration> configurationProvider;

  /**
   * Shared by all five network data sources and by the module-provided error message, meta and
   * security converters, so they all work through one CommunicationProvider per component.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * Module-derived URL string built from the configuration; the reason code, vaccine code, group,
   * immunization and activity definition network sources all receive this same provider.
   */
  private Provider<String> provideImmunizationUrlProvider;

  private Provider<ReasonCodeNetworkDataSource> provideReasonCodeNetworkSourceProvider;

  private Provider<ReasonCodeRepository> reasonCodeRepositoryProvider;

  private Provider<ReasonCodeInteractor> reasonCodeInteractorProvider;

  private Provider<Cache<? super String, VaccineCodePlain>> provideVaccineCacheProvider;

  private Provider<VaccineCodeNetworkDataSource> provideVaccineCodeNetworkSourceProvider;

  private Provider<VaccineCodeRepository> vaccineCodeRepositoryProvider;

  private Provider<VaccineCodeInteractor> vaccineCodeInteractorProvider;

  private Provider<Cache<? super String, ImmunizationGroup>> provideImmunizationGroupCacheProvider;

  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<ImmunizationGroupConverter> immunizationGroupConverterProvider;

  private Provider<ImmunizationGroupCodeDataSourceTransformer>
      immunizationGroupCodeDataSourceTransformerProvider;

  private Provider<ModelConverter<ErrorMessageDTO, ErrorMessage>>
      provideEgaErrorMessageConverterProvider;

  private Provider<ImmunizationGroupNetworkDataSource> provideImmunizationGroupNetworkSourceProvider;

  private Provider<ImmunizationGroupRepository> immunizationGroupRepositoryProvider;

  private Provider<ImmunizationGroupInteractor> immunizationGroupInteractorProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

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

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>>
      provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ImmunizationConverter> immunizationConverterProvider;

  private Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider;

  private Provider<ImmunizationStatusRequestConverter> immunizationStatusRequestConverterProvider;

  private Provider<ImmunizationStatusResponseConverter>
      provideImmunizationStatusResponseConverterProvider;

  private Provider<ImmunizationNetworkDataSource> provideImmunizationNetworkSourceProvider;

  private Provider<Cache<? super String, Immunization>> provideImmunizationCacheProvider;

  private Provider<ImmunizationRepository> immunizationRepositoryProvider;

  private Provider<ImmunizationInteractor> immunizationInteractorProvider;

  /**
   * Kept as the concrete factory without DoubleCheck, so each get() creates a new ConsentConverter
   * instead of sharing one.
   */
  private ConsentConverter_Factory consentConverterProvider;

  private Provider<ConsentLogEntryConverter> consentLogEntryConverterProvider;

  private Provider<PeriodPlainConverter> periodPlainConverterProvider;

  private Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private Provider<TimingPlainConverter> timingPlainConverterProvider;

  private Provider<ExtensionPlainConverter> extensionPlainConverterProvider;

  private Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  private Provider<RangePlainConverter> rangePlainConverterProvider;

  private Provider<ActivityDefinitionPlainConverter> activityDefinitionPlainConverterProvider;

  private Provider<ActivityDefinitionNetworkDataSource>
      provideActivityDefinitionNetworkDataSourceProvider;

  /**
   * Map from ActivityDefinitionFilter to a cache of activity definitions, built once by the module
   * and handed to the activity definition repository.
   */
  private Provider<Map<ActivityDefinitionFilter, Cache<String, ActivityDefinition>>>
      provideActivityDefinitionFilterHasMapsProvider;

  private Provider<ActivityDefinitionRepository> provideActivityDefinitionRepositoryProvider;

  /**
   * Unscoped factory: each get() builds a new ActivityDefinitionInteractor, so the group use case
   * and the group detail use case each get their own interactor, both backed by the one shared
   * activity definition repository.
   */
  private ActivityDefinitionInteractor_Factory activityDefinitionInteractorProvider;

  private Provider<ImmunizationGroupUseCase> immunizationGroupUseCaseProvider;

  private Provider<ImmunizationGroupDetailUseCase> immunizationGroupDetailUseCaseProvider;

  private Provider<ImmunizationConsentInteractor> immunizationConsentInteractorProvider;

  /**
   * Unscoped factory: each get() builds a new status group use case, although the interactor and
   * group use case it receives are the shared scoped instances.
   */
  private ImmunizationStatusGroupUseCase_Factory immunizationStatusGroupUseCaseProvider;

  /**
   * Private so that instances come only from Builder.build, which has already checked that a
   * configuration was supplied.
   */
  private DaggerImmunizationComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new builder on each call; builders share no state with each other.
   */
  public static ImmunizationComponent.ImmunizationProviderComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assigns every provider in dependency order. Each create call captures the provider objects it
   * is given at that moment, so a dependency must be assigned above the line that passes it on, or
   * the factory would capture null. No domain object is built here; construction waits until some
   * get() runs. The raw Provider casts below pass a provider of one declared type where a factory
   * parameter declares another, and the unchecked warnings that result are suppressed on this
   * method.
   */
  @SuppressWarnings("unchecked")
  private void initialize(Builder builder) {
    // Caches come from the module and are assigned before the repositories that pair them with
    // network sources.
    this.provideReasonCodeCacheProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideReasonCodeCacheFactory.create(
                builder.providerModule));

    // build has already rejected a missing configuration, so the wrapped instance is never absent
    // here.
    this.configurationProvider = InstanceFactory.create(builder.configuration);

    // Created from the configuration on the first get() and then reused by every consumer below,
    // so all network traffic goes through one communication object.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));

    this.provideImmunizationUrlProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationUrlFactory.create(
                builder.providerModule, configurationProvider));

    // Reason code chain: the network source and the cache form the repository, and the interactor
    // sits on top of the repository. Every level is scoped, so getReasonCodeInteractor always
    // resolves to the same interactor.
    this.provideReasonCodeNetworkSourceProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideReasonCodeNetworkSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideImmunizationUrlProvider));

    this.reasonCodeRepositoryProvider =
        DoubleCheck.provider(
            ReasonCodeRepository_Factory.create(
                provideReasonCodeCacheProvider, provideReasonCodeNetworkSourceProvider));

    this.reasonCodeInteractorProvider =
        DoubleCheck.provider(ReasonCodeInteractor_Factory.create(reasonCodeRepositoryProvider));

    // The vaccine code chain mirrors the reason code chain with its own cache and network source;
    // it shares only the communication provider and the URL with it.
    this.provideVaccineCacheProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideVaccineCacheFactory.create(
                builder.providerModule));

    this.provideVaccineCodeNetworkSourceProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideVaccineCodeNetworkSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideImmunizationUrlProvider));

    this.vaccineCodeRepositoryProvider =
        DoubleCheck.provider(
            VaccineCodeRepository_Factory.create(
                provideVaccineCacheProvider, provideVaccineCodeNetworkSourceProvider));

    this.vaccineCodeInteractorProvider =
        DoubleCheck.provider(VaccineCodeInteractor_Factory.create(vaccineCodeRepositoryProvider));

    this.provideImmunizationGroupCacheProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationGroupCacheFactory.create(
                builder.providerModule));

    // Root of the plain converter tree. Coding plain feeds codeable concept plain, and that
    // converter is reused by the group, vaccination administration, status response, consent,
    // timing plain and activity definition plain converters, all of which get the same scoped
    // instance.
    this.codingPlainConverterProvider =
        DoubleCheck.provider(CodingPlainConverter_Factory.create());

    this.codeableConceptPlainConverterProvider =
        DoubleCheck.provider(
            CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));

    this.immunizationGroupConverterProvider =
        DoubleCheck.provider(
            ImmunizationGroupConverter_Factory.create((Provider) codeableConceptPlainConverterProvider));

    // The transformer wraps the group converter and is passed only to the group network source.
    this.immunizationGroupCodeDataSourceTransformerProvider =
        DoubleCheck.provider(
            ImmunizationGroupCodeDataSourceTransformer_Factory.create(
                immunizationGroupConverterProvider));

    // Module-provided from the communication provider; only the group network source below
    // consumes it.
    this.provideEgaErrorMessageConverterProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideEgaErrorMessageConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));

    // The group network source is the one network source that also takes a transformer and an
    // error message converter, so both must be assigned above this line.
    this.provideImmunizationGroupNetworkSourceProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationGroupNetworkSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideImmunizationUrlProvider,
                immunizationGroupCodeDataSourceTransformerProvider,
                provideEgaErrorMessageConverterProvider));

    // Cache first, network source second, the same order as the reason code and vaccine code
    // repositories.
    this.immunizationGroupRepositoryProvider =
        DoubleCheck.provider(
            ImmunizationGroupRepository_Factory.create(
                provideImmunizationGroupCacheProvider,
                provideImmunizationGroupNetworkSourceProvider));

    this.immunizationGroupInteractorProvider =
        DoubleCheck.provider(
            ImmunizationGroupInteractor_Factory.create(immunizationGroupRepositoryProvider));

    // Root of the non-plain converter tree. Coding feeds codeable concept, which in turn feeds the
    // identifier, qualification code, timing and immunization converters.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());

    this.codeableConceptConverterProvider =
        DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));

    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());

    this.contactPointConverterProvider =
        DoubleCheck.provider(ContactPointConverter_Factory.create());

    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());

    this.identifierConverterProvider =
        DoubleCheck.provider(
            IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));

    // There are two meta converters. This module-provided ModelConverter<MetaDTO, Meta> goes only
    // to the practitioner converter, while the MetaConverter assigned further down goes to the
    // immunization converter.
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideMetaConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));

    this.qualificationCodeConverterProvider =
        DoubleCheck.provider(
            QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));

    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());

    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());

    // Day-of-week and plain period unit converters are reused later by the plain repeat converter,
    // so the plain and non-plain trees share these instances.
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());

    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());

    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());

    // Mixes the non-plain period unit converter with the plain one; both are scoped singletons.
    this.repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider,
                periodUnitConverterProvider,
                periodUnitPlainConverterProvider));

    this.timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));

    // Depends on the timing converter, which depends on repeat, so this block has to follow both.
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));

    // Takes seven converters positionally; all of them, including the module meta converter and
    // the extension converter, must be assigned above this line.
    this.practitionerConverterProvider =
        DoubleCheck.provider(
            PractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                humanNameConverterProvider,
                identifierConverterProvider,
                provideMetaConverterProvider,
                qualificationCodeConverterProvider,
                extensionConverterProvider));

    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());

    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));

    // Combines the content provider details converter with the module security converter; this
    // MetaConverter is the one passed to the immunization converter.
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));

    // The immunization record converter draws on the codeable concept, practitioner, reference and
    // MetaConverter providers, so the whole non-plain tree must be in place first.
    this.immunizationConverterProvider =
        DoubleCheck.provider(
            ImmunizationConverter_Factory.create(
                codeableConceptConverterProvider,
                practitionerConverterProvider,
                referenceConverterProvider,
                metaConverterProvider));

    // Built on the plain codeable concept converter, then wrapped by the status request converter
    // that follows.
    this.vaccinationAdministrationConverterProvider =
        DoubleCheck.provider(
            VaccinationAdministrationConverter_Factory.create(codeableConceptPlainConverterProvider));

    this.immunizationStatusRequestConverterProvider =
        DoubleCheck.provider(
            ImmunizationStatusRequestConverter_Factory.create(
                vaccinationAdministrationConverterProvider));

    // The status response converter comes from the module and uses the same plain codeable concept
    // converter as the request side.
    this.provideImmunizationStatusResponseConverterProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationStatusResponseConverterFactory.create(
                builder.providerModule, codeableConceptPlainConverterProvider));

    // Collects the record converter and the status request and response converters together with
    // the shared communication provider and URL. Its parameters are positional, so their order
    // must match the factory.
    this.provideImmunizationNetworkSourceProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationNetworkSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                immunizationConverterProvider,
                provideImmunizationUrlProvider,
                immunizationStatusRequestConverterProvider,
                provideImmunizationStatusResponseConverterProvider));

    this.provideImmunizationCacheProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideImmunizationCacheFactory.create(
                builder.providerModule));

    // Argument order here is network source first and cache second, the reverse of the reason
    // code, vaccine code and group repositories; keep it matched to the factory's parameters when
    // editing.
    this.immunizationRepositoryProvider =
        DoubleCheck.provider(
            ImmunizationRepository_Factory.create(
                provideImmunizationNetworkSourceProvider, provideImmunizationCacheProvider));

    // Scoped, so getImmunizationInteractor, both group use cases and the status group use case all
    // see one immunization interactor.
    this.immunizationInteractorProvider =
        DoubleCheck.provider(ImmunizationInteractor_Factory.create(immunizationRepositoryProvider));

    this.consentLogEntryConverterProvider =
        DoubleCheck.provider(ConsentLogEntryConverter_Factory.create());

    // Not wrapped in DoubleCheck. The factory itself goes to the activity definition network
    // source, which therefore receives a fresh converter each time it calls get().
    this.consentConverterProvider =
        ConsentConverter_Factory.create(
            consentLogEntryConverterProvider, codeableConceptPlainConverterProvider);

    // The plain converter chain for activity definitions starts here. Repeat plain reuses the
    // plain period unit and day-of-week converters assigned earlier.
    this.periodPlainConverterProvider = DoubleCheck.provider(PeriodPlainConverter_Factory.create());

    this.repeatPlainConverterProvider =
        DoubleCheck.provider(
            RepeatPlainConverter_Factory.create(
                periodUnitPlainConverterProvider, dayOfWeekConverterProvider));

    this.timingPlainConverterProvider =
        DoubleCheck.provider(
            TimingPlainConverter_Factory.create(
                repeatPlainConverterProvider, codeableConceptPlainConverterProvider));

    this.extensionPlainConverterProvider =
        DoubleCheck.provider(
            ExtensionPlainConverter_Factory.create(
                codingPlainConverterProvider,
                periodPlainConverterProvider,
                timingPlainConverterProvider));

    this.quantityPlainConverterProvider =
        DoubleCheck.provider(QuantityPlainConverter_Factory.create());

    this.rangePlainConverterProvider =
        DoubleCheck.provider(RangePlainConverter_Factory.create(quantityPlainConverterProvider));

    // Takes six plain converters, including quantity, range and repeat plain, so all of them must
    // precede this line.
    this.activityDefinitionPlainConverterProvider =
        DoubleCheck.provider(
            ActivityDefinitionPlainConverter_Factory.create(
                extensionPlainConverterProvider,
                codeableConceptPlainConverterProvider,
                codingPlainConverterProvider,
                quantityPlainConverterProvider,
                rangePlainConverterProvider,
                repeatPlainConverterProvider));

    // This network source takes the URL before the communication provider, the reverse of the
    // other network sources, and it also takes the unscoped consent converter factory.
    this.provideActivityDefinitionNetworkDataSourceProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideActivityDefinitionNetworkDataSourceFactory.create(
                builder.providerModule,
                provideImmunizationUrlProvider,
                provideCommunicationProvider,
                consentConverterProvider,
                activityDefinitionPlainConverterProvider));

    this.provideActivityDefinitionFilterHasMapsProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideActivityDefinitionFilterHasMapsFactory.create(
                builder.providerModule));

    // The module builds one repository from the network source and the filter cache map. Both the
    // activity definition interactor and the consent interactor use it, so they share the same
    // filter caches.
    this.provideActivityDefinitionRepositoryProvider =
        DoubleCheck.provider(
            ImmunizationModule_ProviderModule_ProvideActivityDefinitionRepositoryFactory.create(
                builder.providerModule,
                provideActivityDefinitionNetworkDataSourceProvider,
                provideActivityDefinitionFilterHasMapsProvider));

    // Left unscoped; see the field comment for why each consumer gets its own instance.
    this.activityDefinitionInteractorProvider =
        ActivityDefinitionInteractor_Factory.create(provideActivityDefinitionRepositoryProvider);

    // The group use case combines the immunization, group and activity definition interactors. It
    // is scoped, so the status group use case and getImmunizationGroupUseCase share it.
    this.immunizationGroupUseCaseProvider =
        DoubleCheck.provider(
            ImmunizationGroupUseCase_Factory.create(
                (Provider) immunizationInteractorProvider,
                (Provider) immunizationGroupInteractorProvider,
                (Provider) activityDefinitionInteractorProvider));

    // Same three dependencies as the group use case, but a separate scoped instance with its own
    // activity definition interactor.
    this.immunizationGroupDetailUseCaseProvider =
        DoubleCheck.provider(
            ImmunizationGroupDetailUseCase_Factory.create(
                (Provider) immunizationInteractorProvider,
                (Provider) immunizationGroupInteractorProvider,
                (Provider) activityDefinitionInteractorProvider));

    // Sits on the same activity definition repository as the activity definition interactor, not
    // on a repository of its own.
    this.immunizationConsentInteractorProvider =
        DoubleCheck.provider(
            ImmunizationConsentInteractor_Factory.create(provideActivityDefinitionRepositoryProvider));

    // Depends on the scoped group use case rather than building its own, so status lookups reuse
    // the group use case's state.
    this.immunizationStatusGroupUseCaseProvider =
        ImmunizationStatusGroupUseCase_Factory.create(
            (Provider) immunizationInteractorProvider,
            (Provider) immunizationGroupUseCaseProvider);
  }

  /**
   * Each getter wraps its provider with DoubleCheck.lazy. When the provider is already a
   * DoubleCheck, that same object is returned as the Lazy, so repeated calls share one scoped
   * instance. The raw cast exposes the concrete interactor provider under the Listable interface
   * type.
   */
  @Override
  public Lazy<Listable<ReasonCodePlain, EgaError>> getReasonCodeInteractor() {
    return DoubleCheck.lazy((Provider) reasonCodeInteractorProvider);
  }

  @Override
  public Lazy<Listable<VaccineCodePlain, EgaError>> getVaccineCodeInteractor() {
    return DoubleCheck.lazy((Provider) vaccineCodeInteractorProvider);
  }

  @Override
  public Lazy<Listable<ImmunizationGroup, EgaError>> getImmunizationGroupInteractor() {
    return DoubleCheck.lazy((Provider) immunizationGroupInteractorProvider);
  }

  @Override
  public Lazy<EgaImmunizationInteractor> getImmunizationInteractor() {
    return DoubleCheck.lazy((Provider) immunizationInteractorProvider);
  }

  @Override
  public Lazy<EgaImmunizationGroupUseCase> getImmunizationGroupUseCase() {
    return DoubleCheck.lazy((Provider) immunizationGroupUseCaseProvider);
  }

  @Override
  public Lazy<EgaImmunizationGroupDetailUseCase> getImmunizationGroupDetailUseCase() {
    return DoubleCheck.lazy((Provider) immunizationGroupDetailUseCaseProvider);
  }

  @Override
  public Lazy<EgaImmunizationConsentInteractor> getConsentInteractor() {
    return DoubleCheck.lazy((Provider) immunizationConsentInteractorProvider);
  }

  /**
   * This provider is an unscoped factory, so DoubleCheck.lazy creates a new wrapper on each call.
   * Each returned Lazy builds its own interactor on first get() and keeps it, but separate calls
   * to this getter yield separate interactors.
   */
  @Override
  public Lazy<ActivityDefinitionInteractor> getActivityDefinitionInteractor() {
    return DoubleCheck.lazy(activityDefinitionInteractorProvider);
  }

  /**
   * Also unscoped, so each Lazy returned here holds a distinct status group use case; all of them
   * share the scoped immunization interactor and group use case.
   */
  @Override
  public Lazy<EgaImmunizationStatusGroupUseCase> getImmunizationStatusGroupUseCase() {
    return DoubleCheck.lazy((Provider) immunizationStatusGroupUseCaseProvider);
  }

  /**
   * Collects the two inputs the graph needs and validates them in build before the component wires
   * its providers.
   */
  private static final class Builder implements ImmunizationComponent.ImmunizationProviderComponentBuilder {
    /**
     * Required; it can be set only through configuration(), which rejects null.
     */
    private ImmunizationProvider.Configuration configuration;

    /**
     * Nothing on this builder sets the module, so build supplies a default. Once assigned it
     * stays, so a second build on the same builder reuses this module while still creating a new
     * component with its own scoped objects.
     */
    private ImmunizationModule.ProviderModule providerModule;

    @Override
    public ImmunizationComponent build() {
      // The default module is assigned before the configuration check, so even a build that fails
      // leaves a module on the builder.
      if (providerModule == null) {
        this.providerModule = new ImmunizationModule.ProviderModule();
      }
      // A missing configuration fails here with IllegalStateException naming the Configuration
      // class, before any provider is wired.
      if (configuration == null) {
        throw new IllegalStateException(
            ImmunizationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerImmunizationComponent(this);
    }

    /**
     * Returns this builder for chaining; calling it again replaces the earlier configuration.
     */
    @Override
    public Builder configuration(ImmunizationProvider.Configuration configuration) {
      // checkNotNull throws NullPointerException on null, so a null configuration fails at this
      // call rather than later in build.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
