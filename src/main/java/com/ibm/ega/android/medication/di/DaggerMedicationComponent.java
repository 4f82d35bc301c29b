/*
 * Wires the medication module's object graph: a builder takes a required
 * MedicationProvider.Configuration and a ProviderModule, and the constructor fills one Provider
 * field per dependency, from leaf FHIR converters up through converters, datasource transformers,
 * network data sources, caches, repositories and interactors. It covers medication items, forms,
 * ABDA medications, administrations, medication-plan medications, compositions and composition
 * tracking. Nearly every provider is wrapped in DoubleCheck, so each dependency is built at most
 * once per component, on its first get, and then shared by every consumer. The public getters
 * return Lazy wrappers, so nothing past the configuration exists until a caller invokes get.
 * Wiring order matters: every provider field must be assigned before a later factory captures it.
 */
package com.ibm.ega.android.medication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Interactor;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.communication.CommunicationProvider;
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
import com.ibm.ega.android.communication.converter.ErrorMessageConverter;
import com.ibm.ega.android.communication.converter.ErrorMessageConverter_Factory;
import com.ibm.ega.android.communication.converter.EvidenceConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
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
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.PatientConverter_Factory;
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
import com.ibm.ega.android.communication.converter.QuantityConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter_Factory;
import com.ibm.ega.android.communication.converter.ReactionConverter;
import com.ibm.ega.android.communication.converter.ReactionConverter_Factory;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter_Factory;
import com.ibm.ega.android.communication.converter.RepeatConverter;
import com.ibm.ega.android.communication.converter.RepeatConverter_Factory;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter_Factory;
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;
import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.medication.MedicationProvider;
import com.ibm.ega.android.medication.converter.CompositionConverter;
import com.ibm.ega.android.medication.converter.CompositionConverter_Factory;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter;
import com.ibm.ega.android.medication.converter.CompositionTrackingConverter_Factory;
import com.ibm.ega.android.medication.converter.CompositionTrackingEntryConverter;
import com.ibm.ega.android.medication.converter.CompositionTrackingEntryConverter_Factory;
import com.ibm.ega.android.medication.converter.ContentConverter;
import com.ibm.ega.android.medication.converter.ContentConverter_Factory;
import com.ibm.ega.android.medication.converter.IngredientConverter;
import com.ibm.ega.android.medication.converter.IngredientConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter;
import com.ibm.ega.android.medication.converter.MedicationAbdaConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter;
import com.ibm.ega.android.medication.converter.MedicationAdministrationConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationConverter;
import com.ibm.ega.android.medication.converter.MedicationConverter_Factory;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter;
import com.ibm.ega.android.medication.converter.MedicationForMedicationPlanConverter_Factory;
import com.ibm.ega.android.medication.converter.PackageConverter;
import com.ibm.ega.android.medication.converter.PackageConverter_Factory;
import com.ibm.ega.android.medication.converter.RatioConverter;
import com.ibm.ega.android.medication.converter.RatioConverter_Factory;
import com.ibm.ega.android.medication.converter.SectionConverter;
import com.ibm.ega.android.medication.converter.SectionConverter_Factory;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository;
import com.ibm.ega.android.medication.data.repositories.abda.AbdaMedicationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionModelTransformer;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository;
import com.ibm.ega.android.medication.data.repositories.composition.CompositionRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingModelTransformer;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingNetworkDataSourceTransformer;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository;
import com.ibm.ega.android.medication.data.repositories.compositiontracking.CompositionTrackingRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository;
import com.ibm.ega.android.medication.data.repositories.form.MedicationFormRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository;
import com.ibm.ega.android.medication.data.repositories.medication.MedicationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationModelTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository;
import com.ibm.ega.android.medication.data.repositories.medicationadministration.MedicationAdministrationRepository_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanModelTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanModelTransformer_Factory;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDataSource;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanNetworkDatasourceTransformer;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository;
import com.ibm.ega.android.medication.data.repositories.medicationplan.MedicationForMedicationPlanRepository_Factory;
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor;
import com.ibm.ega.android.medication.interactor.AbdaMedicationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor;
import com.ibm.ega.android.medication.interactor.CompositionTrackingInteractor_Factory;
import com.ibm.ega.android.medication.interactor.EgaAbdaMedicationInteractor;
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor;
import com.ibm.ega.android.medication.interactor.MedicationFormInteractor_Factory;
import com.ibm.ega.android.medication.interactor.MedicationInteractor;
import com.ibm.ega.android.medication.interactor.MedicationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionIdentifierProvider;
import com.ibm.ega.android.medication.interactor.composition.CompositionIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor;
import com.ibm.ega.android.medication.interactor.composition.CompositionInteractor_Factory;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationIdentifierProvider;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor;
import com.ibm.ega.android.medication.interactor.medicationadministration.MedicationAdministrationInteractor_Factory;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanIdentifierProvider;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanIdentifierProvider_Factory;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor;
import com.ibm.ega.android.medication.interactor.medicationformedicationplan.MedicationForMedicationPlanInteractor_Factory;
import com.ibm.ega.android.medication.models.abda.AbdaMedication;
import com.ibm.ega.android.medication.models.form.MedicationForm;
import com.ibm.ega.android.medication.models.medication.item.Composition;
import com.ibm.ega.android.medication.models.medication.item.CompositionTracking;
import com.ibm.ega.android.medication.models.medication.item.MedicationAdministration;
import com.ibm.ega.android.medication.models.medication.item.MedicationForMedicationPlan;
import com.ibm.ega.android.medication.models.medication.item.MedicationItem;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements MedicationComponent with state held only in provider fields, which are assigned once
 * during construction and never reassigned afterwards. The constructor is private, so an instance
 * exists only through the builder, and a fully built component has every field set. Consumers
 * reach the graph only through the Lazy-returning getters at the end of the class.
 */
public final class DaggerMedicationComponent implements MedicationComponent {
  /**
   * Root of the graph: it wraps the configuration instance handed to the builder. The
   * communication provider, the medical case provider and the medication, ABDA, composition
   * tracking and URL-holder providers are all derived from it.
   */
  private Provider<MedicationProvider.Configuration> configurationProvider;

  /**
   * The single CommunicationProvider built from the configuration. The meta and security model
   * converters, Gson, the feature toggle interactor, every network data source and every
   * datasource transformer take this same instance.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * One URL is shared by the medication, form, administration, medication-plan and composition
   * network data sources. ABDA and composition tracking read their own URL providers instead, so
   * changing this value moves five endpoints at once.
   */
  private Provider<String> provideMedicationUrlProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * Module-supplied meta converter derived from the communication provider. Only the practitioner
   * and medication converters take it; every other consumer of meta data takes
   * metaConverterProvider, so the two are not interchangeable when rewiring.
   */
  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  /**
   * Security model converter supplied by the module from the communication provider; the only
   * consumer wired here is MetaConverter.
   */
  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  /**
   * Meta converter built from the content-provider-details and security converters. The
   * organization, administration, medication-plan, condition, composition and composition-tracking
   * converters all share this instance.
   */
  private Provider<MetaConverter> metaConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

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

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<MedicationConverter> medicationConverterProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<MedicationNetworkDataSource> provideMedicationNetworkDataSourceProvider;

  /**
   * Cache for medication items keyed by strings; the wildcard lets the module return a cache typed
   * for String or any supertype key. The medication repository is its only consumer here.
   */
  private Provider<Cache<? super String, MedicationItem>> provideMedicationCacheProvider;

  /**
   * Medical case provider derived from the configuration; it exists only to build the medical case
   * interactor below.
   */
  private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

  /**
   * A single medical case interactor shared by the medication repository, the medication
   * interactor and getMedicalCaseInteractor, so outside callers see the same instance the
   * repository uses.
   */
  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

  /**
   * A single feature toggle interactor, shared in the same way by the medication repository, the
   * medication interactor and getFeatureToggleInteractor.
   */
  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

  private Provider<MedicationRepository> medicationRepositoryProvider;

  private Provider<MedicationInteractor> medicationInteractorProvider;

  private Provider<Cache<? super String, MedicationForm>> provideMedicationFormCacheProvider;

  /**
   * Plain coding converter, a separate chain from codingConverterProvider; together with the plain
   * codeable concept converter it feeds only the medication form data source.
   */
  private Provider<CodingPlainConverter> codingPlainConverterProvider;

  private Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  private Provider<MedicationFormNetworkDataSource> provideMedicationFormNetworkDataSourceProvider;

  private Provider<MedicationFormRepository> medicationFormRepositoryProvider;

  private Provider<MedicationFormInteractor> medicationFormInteractorProvider;

  private Provider<Cache<? super String, AbdaMedication>> provideAbdaCacheProvider;

  private Provider<String> provideAbdaUrlProvider;

  private Provider<AbdaMedicationNetworkDataSource> provideAbdaMedicationNetworkDataSourceProvider;

  private Provider<AbdaMedicationRepository> abdaMedicationRepositoryProvider;

  private Provider<AbdaMedicationInteractor> abdaMedicationInteractorProvider;

  private Provider<MedicationAbdaConverter> medicationAbdaConverterProvider;

  /**
   * URL holder built in initialize2 from the configuration; nothing else in the graph consumes it,
   * and it is exposed only through getMedicationUrl.
   */
  private Provider<MedicationComponent.MedicationModuleUrlHolder> provideMedicationUrlLHolderProvider;

  private Provider<Cache<? super String, MedicationAdministration>> provideMedicationAdministrationCacheProvider;

  private Provider<DosageConverter> dosageConverterProvider;

  private Provider<PatientConverter> patientConverterProvider;

  private Provider<ServerFlagConverter> serverFlagConverterProvider;

  private Provider<MedicationAdministrationConverter> medicationAdministrationConverterProvider;

  /**
   * Transformer pairing the communication provider with the administration converter; the
   * administration network data source is its only consumer.
   */
  private Provider<MedicationAdministrationNetworkDatasourceTransformer> provideMedicationAdministrationDatasourceTransformerProvider;

  /**
   * One error message converter shared by the administration, medication-plan, composition and
   * composition-tracking network data sources.
   */
  private Provider<ErrorMessageConverter> errorMessageConverterProvider;

  private Provider<MedicationAdministrationNetworkDataSource> provideMedicationAdministrationNetworkDataSourceProvider;

  /**
   * Model transformer with no dependencies of its own, handed to the administration repository
   * next to its cache and network data source.
   */
  private Provider<MedicationAdministrationModelTransformer> medicationAdministrationModelTransformerProvider;

  private Provider<MedicationAdministrationRepository> medicationAdministrationRepositoryProvider;

  /**
   * Identifier provider with no dependencies, combined with the repository in the administration
   * interactor.
   */
  private Provider<MedicationAdministrationIdentifierProvider> medicationAdministrationIdentifierProvider;

  private Provider<MedicationAdministrationInteractor> medicationAdministrationInteractorProvider;

  private Provider<Cache<? super String, MedicationForMedicationPlan>> provideMedicationForMedicationPlanCacheProvider;

  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private Provider<RatioConverter> ratioConverterProvider;

  private Provider<IngredientConverter> ingredientConverterProvider;

  private Provider<ContentConverter> contentConverterProvider;

  private Provider<PackageConverter> packageConverterProvider;

  private Provider<MedicationForMedicationPlanConverter> medicationForMedicationPlanConverterProvider;

  private Provider<MedicationForMedicationPlanNetworkDatasourceTransformer> provideMedicationForMedicationPlanDatasourceTransformerProvider;

  private Provider<MedicationForMedicationPlanNetworkDataSource> provideMedicationForMedicationPlanNetworkDataSourceProvider;

  private Provider<MedicationForMedicationPlanModelTransformer> medicationForMedicationPlanModelTransformerProvider;

  private Provider<MedicationForMedicationPlanRepository> medicationForMedicationPlanRepositoryProvider;

  private Provider<MedicationForMedicationPlanIdentifierProvider> medicationForMedicationPlanIdentifierProvider;

  private Provider<MedicationForMedicationPlanInteractor> medicationForMedicationPlanInteractorProvider;

  private Provider<Cache<? super String, Composition>> provideCompositionCacheProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  /**
   * Holds a DelegateFactory at first and is later reassigned to the real DoubleCheck provider, so
   * consumers wired before and after the reassignment capture different objects that end up
   * yielding the same converter.
   */
  private Provider<FhirResourceConverter> fhirResourceConverterProvider;

  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private Provider<ListItemConverter> listItemConverterProvider;

  private Provider<ComponentConverter> componentConverterProvider;

  private Provider<ObservationConverter> observationConverterProvider;

  private Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  private Provider<SectionConverter> sectionConverterProvider;

  private Provider<CompositionConverter> compositionConverterProvider;

  private Provider<CompositionNetworkDatasourceTransformer> provideCompositionDatasourceTransformerProvider;

  private Provider<CompositionNetworkDataSource> provideCompositionNetworkDataSourceProvider;

  private Provider<CompositionModelTransformer> compositionModelTransformerProvider;

  private Provider<CompositionRepository> compositionRepositoryProvider;

  private Provider<CompositionIdentifierProvider> compositionIdentifierProvider;

  private Provider<CompositionInteractor> compositionInteractorProvider;

  private Provider<Cache<? super String, CompositionTracking>> provideCompositionTrackingCacheProvider;

  private Provider<String> provideCompositionTrackingUrlProvider;

  private Provider<CompositionTrackingEntryConverter> compositionTrackingEntryConverterProvider;

  private Provider<CompositionTrackingConverter> compositionTrackingConverterProvider;

  private Provider<CompositionTrackingNetworkDataSourceTransformer> provideCompositionTrackingDataSourceTransformerProvider;

  private Provider<CompositionTrackingNetworkDataSource> provideCompositionTrackingNetworkDataSourceProvider;

  private Provider<CompositionTrackingModelTransformer> compositionTrackingModelTransformerProvider;

  private Provider<CompositionTrackingRepository> compositionTrackingRepositoryProvider;

  private Provider<CompositionTrackingInteractor> compositionTrackingInteractorProvider;

  /**
   * Typed as the factory itself and never wrapped in DoubleCheck, so this component does not cache
   * what it yields. The condition converter is its only consumer, and because that converter is
   * itself held in DoubleCheck, it asks this factory once.
   */
  private EvidenceConverter_Factory evidenceConverterProvider;

  /**
   * initialize must run first, because initialize2 reads configurationProvider, which initialize
   * assigns. Both read fields of the builder, which build has already completed by this point.
   */
  private DaggerMedicationComponent(Builder builder) {
    initialize(builder);
    initialize2(builder);
  }

  /**
   * Returns a fresh builder. configuration must be set before build, or build throws.
   */
  public static MedicationComponent.MedicationComponentBuilder builder() {
    return new Builder();
  }

  /**
   * Assigns providers strictly in dependency order. Each factory's create call captures the
   * provider objects held in the fields at that moment, so moving an assignment below its first
   * use would hand a null reference into the factory. No instance is constructed here;
   * construction happens on the first get.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Wraps the configuration object as a provider. build has already rejected a null
    // configuration, and the setter rejects null as well, so this always receives a real instance.
    this.configurationProvider =
        InstanceFactory.create(builder.configuration);
    // DoubleCheck memoizes the module method's result: the communication provider is created on
    // the first get, and later gets return that same object, even across threads.
    this.provideCommunicationProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCommunicationProviderFactory.create(
                builder.providerModule, configurationProvider));

    this.provideMedicationUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationUrlFactory.create(
                builder.providerModule, configurationProvider));
    // Converters with no constructor dependencies come first, because many later converters take
    // them.
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    // Takes the memoized coding converter, so every codeable concept conversion in the graph
    // reuses one CodingConverter instance.
    this.codeableConceptConverterProvider =
        DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));

    // Unlike metaConverterProvider below, this meta converter comes from the module and needs the
    // communication provider, so provideCommunicationProvider has to be assigned before it.
    this.provideMetaConverterProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMetaConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    this.contactPointConverterProvider =
        DoubleCheck.provider(ContactPointConverter_Factory.create());
    // The raw Provider cast lets the codeable concept provider pass where the factory declares a
    // different generic Provider type. The conversion is unchecked, so whatever the provider
    // yields must still fit what the identifier converter expects at runtime.
    this.identifierConverterProvider =
        DoubleCheck.provider(
            IdentifierConverter_Factory.create(
                (Provider)
                    this.codeableConceptConverterProvider));
    this.contentProviderDetailsConverterProvider =
        DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security model converter also depends on the communication provider, and it must exist
    // before MetaConverter, which captures it next.
    this.provideSecurityModelConverterProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideSecurityModelConverterFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // MetaConverter combines the content-provider-details converter and the module's security
    // model converter; both were assigned just above, which this ordering requires.
    this.metaConverterProvider =
        DoubleCheck.provider(
            MetaConverter_Factory.create(
                contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    // Organization conversion composes five converters: address, codeable concept, contact point,
    // identifier and meta. Each must already be assigned.
    this.organizationConverterProvider =
        DoubleCheck.provider(
            OrganizationConverter_Factory.create(
                addressConverterProvider,
                codeableConceptConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                metaConverterProvider));
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    // Same unchecked raw cast as for the identifier converter: the codeable concept provider is
    // passed where the factory declares another Provider type.
    this.qualificationCodeConverterProvider =
        DoubleCheck.provider(
            QualificationCodeConverter_Factory.create(
                (Provider)
                    this.codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider =
        DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // Start of the timing chain: repeat needs day-of-week and both period-unit converters, timing
    // needs repeat, and extension needs timing. This order has to be kept whenever a converter in
    // the chain gains a dependency.
    this.repeatConverterProvider =
        DoubleCheck.provider(
            RepeatConverter_Factory.create(
                dayOfWeekConverterProvider,
                periodUnitConverterProvider,
                periodUnitPlainConverterProvider));
    this.timingConverterProvider =
        DoubleCheck.provider(
            TimingConverter_Factory.create(
                codeableConceptConverterProvider, repeatConverterProvider));
    // The extension converter is one of the most shared nodes: practitioner, patient,
    // administration, medication-plan, allergy, condition, list item, observation, statement and
    // composition converters all take it.
    this.extensionConverterProvider =
        DoubleCheck.provider(
            ExtensionConverter_Factory.create(
                codingConverterProvider,
                periodConverterProvider,
                referenceConverterProvider,
                timingConverterProvider));
    // Practitioner conversion takes the module meta converter, not MetaConverter, alongside
    // address, contact point, name, identifier, qualification and extension converters.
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
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    // The medication converter gathers the organization and practitioner converters plus the leaf
    // converters; it is the converter passed to the medication network data source.
    this.medicationConverterProvider =
        DoubleCheck.provider(
            MedicationConverter_Factory.create(
                addressConverterProvider,
                codingConverterProvider,
                codeableConceptConverterProvider,
                provideMetaConverterProvider,
                organizationConverterProvider,
                practitionerConverterProvider,
                quantityConverterProvider));

    // Gson comes from the communication provider rather than being built here, so every network
    // data source that takes it shares the communication layer's instance.
    this.provideGsonProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideGsonFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // The medication network data source combines the communication provider, the shared
    // medication URL, the medication converter and Gson.
    this.provideMedicationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicationUrlProvider,
                medicationConverterProvider,
                provideGsonProvider));

    // The cache factory receives only the module, so each component owns its own medication cache,
    // created on first use.
    this.provideMedicationCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationCacheFactory.create(
                builder.providerModule));
    this.provideMedicalCaseProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(
                builder.providerModule, configurationProvider));
    this.provideMedicalCaseInteractorProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(
                builder.providerModule, provideMedicalCaseProvider));
    this.provideFeatureToggleInteractorProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(
                builder.providerModule, provideCommunicationProvider));
    // The raw cast on the network data source lets it fit the repository factory's declared
    // Provider type; the check is unchecked and happens only when the value is used. The
    // repository also gets the medical case and feature toggle interactors.
    this.medicationRepositoryProvider =
        DoubleCheck.provider(
            MedicationRepository_Factory.create(
                (Provider)
                    provideMedicationNetworkDataSourceProvider,
                provideMedicationCacheProvider,
                provideMedicalCaseInteractorProvider,
                provideFeatureToggleInteractorProvider));
    // The interactor receives the same repository, medical case interactor and feature toggle
    // interactor instances the repository chain uses, because all three are memoized.
    this.medicationInteractorProvider =
        DoubleCheck.provider(
            MedicationInteractor_Factory.create(
                medicationRepositoryProvider,
                provideMedicalCaseInteractorProvider,
                provideFeatureToggleInteractorProvider));

    // Medication form chain: cache, plain converters, network data source, repository and
    // interactor, assigned in that order because each step feeds the next.
    this.provideMedicationFormCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationFormCacheFactory.create(
                builder.providerModule));
    this.codingPlainConverterProvider = DoubleCheck.provider(CodingPlainConverter_Factory.create());
    this.codeableConceptPlainConverterProvider =
        DoubleCheck.provider(CodeableConceptPlainConverter_Factory.create(codingPlainConverterProvider));
    // The form data source uses the plain codeable concept converter and the shared medication
    // URL; unlike the other data sources, it is given neither Gson nor an error message converter.
    this.provideMedicationFormNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationFormNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicationUrlProvider,
                codeableConceptPlainConverterProvider));
    this.medicationFormRepositoryProvider =
        DoubleCheck.provider(
            MedicationFormRepository_Factory.create(
                provideMedicationFormCacheProvider, provideMedicationFormNetworkDataSourceProvider));
    this.medicationFormInteractorProvider =
        DoubleCheck.provider(MedicationFormInteractor_Factory.create(medicationFormRepositoryProvider));

    // ABDA chain: its cache and its own URL from the configuration, then a data source built from
    // the communication provider and that URL only, with no converter passed in.
    this.provideAbdaCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideAbdaCacheFactory.create(builder.providerModule));
    this.provideAbdaUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideAbdaUrlFactory.create(
                builder.providerModule, configurationProvider));
    this.provideAbdaMedicationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideAbdaMedicationNetworkDataSourceFactory.create(
                builder.providerModule, provideCommunicationProvider, provideAbdaUrlProvider));
    // The ABDA repository combines the ABDA cache and data source; the interactor built from it is
    // what getAbdaMedicationInteractor exposes.
    this.abdaMedicationRepositoryProvider =
        DoubleCheck.provider(
            AbdaMedicationRepository_Factory.create(
                provideAbdaCacheProvider, provideAbdaMedicationNetworkDataSourceProvider));
    this.abdaMedicationInteractorProvider =
        DoubleCheck.provider(AbdaMedicationInteractor_Factory.create(abdaMedicationRepositoryProvider));

    // Start of the medication administration chain, ending in the interactor exposed by
    // getMedicationAdministrationInteractor.
    this.provideMedicationAdministrationCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationCacheFactory.create(
                builder.providerModule));
    // Dosage conversion builds on quantity and timing; the same dosage converter is reused later
    // by the medication statement converter inside composition conversion.
    this.dosageConverterProvider =
        DoubleCheck.provider(
            DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));
    // Patient conversion depends on the name, identifier and extension converters; it is reused by
    // the administration, FHIR resource and medication statement converters.
    this.patientConverterProvider =
        DoubleCheck.provider(
            PatientConverter_Factory.create(
                humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));
    this.serverFlagConverterProvider = DoubleCheck.provider(ServerFlagConverter_Factory.create());
    // The administration converter composes dosage, extension, MetaConverter, patient, reference
    // and server-flag converters; all six must be assigned before it.
    this.medicationAdministrationConverterProvider =
        DoubleCheck.provider(
            MedicationAdministrationConverter_Factory.create(
                dosageConverterProvider,
                extensionConverterProvider,
                metaConverterProvider,
                patientConverterProvider,
                referenceConverterProvider,
                serverFlagConverterProvider));
    // The transformer wraps the administration converter together with the communication provider,
    // and it must exist before the network data source that captures it.
    this.provideMedicationAdministrationDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationDatasourceTransformerFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                medicationAdministrationConverterProvider));
    this.errorMessageConverterProvider = DoubleCheck.provider(ErrorMessageConverter_Factory.create());
    // The administration data source takes the communication provider, the shared medication URL,
    // its transformer, the error message converter and Gson, in that parameter order.
    this.provideMedicationAdministrationNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationAdministrationNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicationUrlProvider,
                provideMedicationAdministrationDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.medicationAdministrationModelTransformerProvider =
        DoubleCheck.provider(MedicationAdministrationModelTransformer_Factory.create());
    // The repository combines its own cache, the network data source and the model transformer;
    // each of these three is assigned immediately above.
    this.medicationAdministrationRepositoryProvider =
        DoubleCheck.provider(
            MedicationAdministrationRepository_Factory.create(
                provideMedicationAdministrationCacheProvider,
                provideMedicationAdministrationNetworkDataSourceProvider,
                medicationAdministrationModelTransformerProvider));
    this.medicationAdministrationIdentifierProvider =
        DoubleCheck.provider(MedicationAdministrationIdentifierProvider_Factory.create());
    // The interactor pairs the repository with an identifier provider that has no dependencies.
    this.medicationAdministrationInteractorProvider =
        DoubleCheck.provider(
            MedicationAdministrationInteractor_Factory.create(
                medicationAdministrationRepositoryProvider,
                medicationAdministrationIdentifierProvider));

    // Medication-plan chain; it mirrors the administration chain with its own cache, converter,
    // transformer, data source, model transformer, repository and identifier provider.
    this.provideMedicationForMedicationPlanCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanCacheFactory.create(
                builder.providerModule));
    // Contained organizations are converted without the meta converter, unlike
    // organizationConverterProvider; the medication-plan and FHIR resource converters use this
    // variant.
    this.containedOrganizationConverterProvider =
        DoubleCheck.provider(
            ContainedOrganizationConverter_Factory.create(
                codeableConceptConverterProvider,
                addressConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider));
    // Ratio conversion reuses the quantity converter, and the ingredient converter then builds on
    // ratio.
    this.ratioConverterProvider = DoubleCheck.provider(RatioConverter_Factory.create(quantityConverterProvider));
    this.ingredientConverterProvider =
        DoubleCheck.provider(
            IngredientConverter_Factory.create(codeableConceptConverterProvider, ratioConverterProvider));
    this.contentConverterProvider =
        DoubleCheck.provider(
            ContentConverter_Factory.create(codeableConceptConverterProvider, quantityConverterProvider));
    // Package conversion builds on content, which in turn builds on the codeable concept and
    // quantity converters, so content must be assigned first.
    this.packageConverterProvider =
        DoubleCheck.provider(
            PackageConverter_Factory.create(codeableConceptConverterProvider, contentConverterProvider));
    // The medication-plan converter gathers eight converters, including contained organization,
    // ingredient and package; every one of them must already be assigned.
    this.medicationForMedicationPlanConverterProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanConverter_Factory.create(
                codeableConceptConverterProvider,
                containedOrganizationConverterProvider,
                extensionConverterProvider,
                ingredientConverterProvider,
                metaConverterProvider,
                packageConverterProvider,
                referenceConverterProvider,
                serverFlagConverterProvider));
    this.provideMedicationForMedicationPlanDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanDatasourceTransformerFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                medicationForMedicationPlanConverterProvider));
    // Same parameter shape as the administration data source, but it takes the medication-plan
    // transformer.
    this.provideMedicationForMedicationPlanNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationForMedicationPlanNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicationUrlProvider,
                provideMedicationForMedicationPlanDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.medicationForMedicationPlanModelTransformerProvider =
        DoubleCheck.provider(MedicationForMedicationPlanModelTransformer_Factory.create());
    this.medicationForMedicationPlanRepositoryProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanRepository_Factory.create(
                provideMedicationForMedicationPlanCacheProvider,
                provideMedicationForMedicationPlanNetworkDataSourceProvider,
                medicationForMedicationPlanModelTransformerProvider));
    this.medicationForMedicationPlanIdentifierProvider =
        DoubleCheck.provider(MedicationForMedicationPlanIdentifierProvider_Factory.create());
    this.medicationForMedicationPlanInteractorProvider =
        DoubleCheck.provider(
            MedicationForMedicationPlanInteractor_Factory.create(
                medicationForMedicationPlanRepositoryProvider,
                medicationForMedicationPlanIdentifierProvider));

    // Composition chain. It contains the dependency cycle between the condition converter and the
    // FHIR resource converter, so its order is the most constrained in this method.
    this.provideCompositionCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionCacheFactory.create(
                builder.providerModule));
    // Reaction conversion feeds allergy intolerance conversion, which becomes one of the
    // converters the FHIR resource converter dispatches to.
    this.reactionConverterProvider =
        DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));
    this.allergyIntoleranceConverterProvider =
        DoubleCheck.provider(
            AllergyIntoleranceConverter_Factory.create(
                codeableConceptConverterProvider,
                referenceConverterProvider,
                extensionConverterProvider,
                reactionConverterProvider));
    this.conditionVerificationStatusConverterProvider =
        DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());

    // ConditionConverter and FhirResourceConverter depend on each other; a delegate breaks the cycle.
    this.fhirResourceConverterProvider = new DelegateFactory<>();
    // The evidence factory is created directly and stays unwrapped; it needs only the reference
    // converter, which is already assigned.
    this.evidenceConverterProvider = EvidenceConverter_Factory.create(referenceConverterProvider);
    // At this point fhirResourceConverterProvider still holds the DelegateFactory, so the
    // condition converter captures the delegate rather than the real provider. That delegate can
    // only be called after setDelegatedProvider runs further down.
    this.conditionConverterProvider =
        DoubleCheck.provider(
            ConditionConverter_Factory.create(
                metaConverterProvider,
                codeableConceptConverterProvider,
                conditionVerificationStatusConverterProvider,
                referenceConverterProvider,
                fhirResourceConverterProvider,
                periodConverterProvider,
                extensionConverterProvider,
                evidenceConverterProvider));
    this.containedPractitionerConverterProvider =
        DoubleCheck.provider(
            ContainedPractitionerConverter_Factory.create(
                addressConverterProvider,
                contactPointConverterProvider,
                identifierConverterProvider,
                humanNameConverterProvider,
                qualificationCodeConverterProvider));
    this.listItemConverterProvider =
        DoubleCheck.provider(
            ListItemConverter_Factory.create(
                codeableConceptConverterProvider,
                extensionConverterProvider,
                referenceConverterProvider));
    this.componentConverterProvider =
        DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));
    // The observation converter includes the component converter; it becomes one of the resource
    // converters gathered below.
    this.observationConverterProvider =
        DoubleCheck.provider(
            ObservationConverter_Factory.create(
                codeableConceptConverterProvider,
                quantityConverterProvider,
                referenceConverterProvider,
                componentConverterProvider,
                extensionConverterProvider));
    // The medication statement converter reuses the dosage and patient converters built for the
    // administration chain.
    this.medicationStatementConverterProvider =
        DoubleCheck.provider(
            MedicationStatementConverter_Factory.create(
                codeableConceptConverterProvider,
                dosageConverterProvider,
                extensionConverterProvider,
                patientConverterProvider,
                periodConverterProvider,
                referenceConverterProvider));
    // Keeps a typed handle on the delegate before the field is overwritten; without it, the
    // delegate could no longer be reached to complete the cycle.
    DelegateFactory<FhirResourceConverter> fhirResourceConverterProviderDelegateFactory =
        (DelegateFactory) fhirResourceConverterProvider;
    // Now the real, memoized FHIR resource provider replaces the field. It captures the condition
    // converter, which in turn holds the delegate, closing the loop.
    this.fhirResourceConverterProvider =
        DoubleCheck.provider(
            FhirResourceConverter_Factory.create(
                allergyIntoleranceConverterProvider,
                conditionConverterProvider,
                containedOrganizationConverterProvider,
                containedPractitionerConverterProvider,
                listItemConverterProvider,
                patientConverterProvider,
                observationConverterProvider,
                medicationStatementConverterProvider));
    // Points the delegate at the real provider, so the condition converter and every later
    // consumer end up using the same FhirResourceConverter instance. This must happen before any
    // get reaches the delegate; no get occurs during construction, so completing it here is
    // enough.
    fhirResourceConverterProviderDelegateFactory.setDelegatedProvider(fhirResourceConverterProvider);
    this.sectionConverterProvider =
        DoubleCheck.provider(
            SectionConverter_Factory.create(
                codeableConceptConverterProvider, referenceConverterProvider));
    // The composition converter reads the field after its reassignment, so it holds the real
    // memoized provider rather than the delegate.
    this.compositionConverterProvider =
        DoubleCheck.provider(
            CompositionConverter_Factory.create(
                codeableConceptConverterProvider,
                extensionConverterProvider,
                fhirResourceConverterProvider,
                identifierConverterProvider,
                metaConverterProvider,
                referenceConverterProvider,
                sectionConverterProvider,
                serverFlagConverterProvider));
    this.provideCompositionDatasourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionDatasourceTransformerFactory.create(
                builder.providerModule, provideCommunicationProvider, compositionConverterProvider));
    // The composition data source follows the same pattern as the administration and
    // medication-plan data sources, with the composition transformer.
    this.provideCompositionNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideMedicationUrlProvider,
                provideCompositionDatasourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.compositionModelTransformerProvider = DoubleCheck.provider(CompositionModelTransformer_Factory.create());
    this.compositionRepositoryProvider =
        DoubleCheck.provider(
            CompositionRepository_Factory.create(
                provideCompositionCacheProvider,
                provideCompositionNetworkDataSourceProvider,
                compositionModelTransformerProvider));
    this.compositionIdentifierProvider = DoubleCheck.provider(CompositionIdentifierProvider_Factory.create());
    this.compositionInteractorProvider =
        DoubleCheck.provider(
            CompositionInteractor_Factory.create(
                compositionRepositoryProvider, compositionIdentifierProvider));

    // Composition tracking chain; unlike the other record chains, its data source uses a URL of
    // its own taken from the configuration.
    this.provideCompositionTrackingCacheProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingCacheFactory.create(
                builder.providerModule));
    this.provideCompositionTrackingUrlProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingUrlFactory.create(
                builder.providerModule, configurationProvider));
    // The entry converter has no dependencies; the tracking converter combines it with the meta
    // and reference converters.
    this.compositionTrackingEntryConverterProvider =
        DoubleCheck.provider(CompositionTrackingEntryConverter_Factory.create());
    this.compositionTrackingConverterProvider =
        DoubleCheck.provider(
            CompositionTrackingConverter_Factory.create(
                metaConverterProvider,
                referenceConverterProvider,
                compositionTrackingEntryConverterProvider));
    this.provideCompositionTrackingDataSourceTransformerProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingDataSourceTransformerFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                compositionTrackingConverterProvider));
    // This data source is the only one that takes provideCompositionTrackingUrlProvider instead of
    // the shared medication URL.
    this.provideCompositionTrackingNetworkDataSourceProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideCompositionTrackingNetworkDataSourceFactory.create(
                builder.providerModule,
                provideCommunicationProvider,
                provideCompositionTrackingUrlProvider,
                provideCompositionTrackingDataSourceTransformerProvider,
                errorMessageConverterProvider,
                provideGsonProvider));
    this.compositionTrackingModelTransformerProvider =
        DoubleCheck.provider(CompositionTrackingModelTransformer_Factory.create());
    this.compositionTrackingRepositoryProvider =
        DoubleCheck.provider(
            CompositionTrackingRepository_Factory.create(
                provideCompositionTrackingCacheProvider,
                provideCompositionTrackingNetworkDataSourceProvider,
                compositionTrackingModelTransformerProvider));
    // The tracking interactor takes only the repository, with no identifier provider, unlike the
    // administration, plan and composition interactors.
    this.compositionTrackingInteractorProvider =
        DoubleCheck.provider(
            CompositionTrackingInteractor_Factory.create(compositionTrackingRepositoryProvider));
  }

  /**
   * Assigns two providers that no other provider consumes. It reads configurationProvider, so it
   * depends on initialize having run first.
   */
  @SuppressWarnings("unchecked")
  private void initialize2(final Builder builder) {
    // The ABDA converter has no dependencies and is reached only through
    // getMedicationAbdaConverter.
    this.medicationAbdaConverterProvider = DoubleCheck.provider(MedicationAbdaConverter_Factory.create());
    this.provideMedicationUrlLHolderProvider =
        DoubleCheck.provider(
            MedicationModule_ProviderModule_ProvideMedicationUrlLHolderFactory.create(
                builder.providerModule, configurationProvider));
  }

  /**
   * Returns a Lazy over the memoized provider, so the interactor and its whole dependency chain
   * are built on the first get. The raw cast presents MedicationInteractor as the declared
   * Interactor type without a compile-time check.
   */
  @Override
  public Lazy<Interactor<String, MedicationItem, EgaError>> getMedicationInteractor() {
    return DoubleCheck.lazy((Provider) medicationInteractorProvider);
  }

  /**
   * Same Lazy pattern; the raw cast exposes the form interactor as a Listable of MedicationForm.
   */
  @Override
  public Lazy<Listable<MedicationForm, EgaError>> getMedicationFormInteractor() {
    return DoubleCheck.lazy((Provider) medicationFormInteractorProvider);
  }

  /**
   * The raw cast exposes AbdaMedicationInteractor as EgaAbdaMedicationInteractor.
   */
  @Override
  public Lazy<EgaAbdaMedicationInteractor> getAbdaMedicationInteractor() {
    return DoubleCheck.lazy((Provider) abdaMedicationInteractorProvider);
  }

  /**
   * The raw cast presents the administration interactor as an Interactor keyed by String.
   */
  @Override
  public Lazy<Interactor<String, MedicationAdministration, EgaError>> getMedicationAdministrationInteractor() {
    return DoubleCheck.lazy((Provider) medicationAdministrationInteractorProvider);
  }

  /**
   * The same unchecked presentation, here for the medication-plan interactor.
   */
  @Override
  public Lazy<Interactor<String, MedicationForMedicationPlan, EgaError>> getMedicationForMedicationPlanInteractor() {
    return DoubleCheck.lazy((Provider) medicationForMedicationPlanInteractorProvider);
  }

  /**
   * Retrieving this first constructs the composition converter graph, including the delegated FHIR
   * resource converter.
   */
  @Override
  public Lazy<Interactor<String, Composition, EgaError>> getCompositionInteractor() {
    return DoubleCheck.lazy((Provider) compositionInteractorProvider);
  }

  /**
   * No cast is needed here, because the field's type already matches the declared return type.
   */
  @Override
  public Lazy<CompositionTrackingInteractor> getCompositionTrackingInteractor() {
    return DoubleCheck.lazy(compositionTrackingInteractorProvider);
  }

  @Override
  public Lazy<MedicationAbdaConverter> getMedicationAbdaConverter() {
    return DoubleCheck.lazy(medicationAbdaConverterProvider);
  }

  @Override
  public Lazy<MedicationComponent.MedicationModuleUrlHolder> getMedicationUrl() {
    return DoubleCheck.lazy(provideMedicationUrlLHolderProvider);
  }

  /**
   * Gives out the same medical case interactor instance the medication repository and interactor
   * receive.
   */
  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
  }

  /**
   * Gives out the feature toggle interactor shared with the medication repository and interactor.
   */
  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
  }

  /**
   * Collects the module and configuration for the constructor. Only configuration has a setter
   * here, so providerModule is always null until build fills it.
   */
  private static final class Builder implements MedicationComponent.MedicationComponentBuilder {
    private MedicationModule.ProviderModule providerModule;

    private MedicationProvider.Configuration configuration;

    @Override
    public MedicationComponent build() {
      // Falls back to a default ProviderModule, and every module-provided dependency goes through
      // that instance.
      if (providerModule == null) {
        this.providerModule = new MedicationModule.ProviderModule();
      }
      // Configuration is mandatory: building without it throws IllegalStateException, with the
      // message naming the configuration class's canonical name.
      if (configuration == null) {
        throw new IllegalStateException(MedicationProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // The constructor reads providerModule and configuration straight from this builder, so both
      // must be settled before this call.
      return new DaggerMedicationComponent(this);
    }

    @Override
    public Builder configuration(MedicationProvider.Configuration configuration) {
      // Rejects null immediately with checkNotNull instead of waiting for build. A second call
      // replaces the earlier value, and returning this allows the call to be chained before build.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
