/*
 * Wires the claim feature's object graph with Dagger. A Builder takes a required
 * ClaimProvider.Configuration, and the constructor runs initialize once to create every Provider
 * field. The configuration feeds the communication, claim URL, encounter and procedure providers.
 * The communication provider and claim URL then feed one network data source per claim area, each
 * paired with its converter chain. Data sources and caches feed repositories, which feed
 * interactor factories. Almost every provider is wrapped in DoubleCheck so the component keeps one
 * instance of each, but the five interactor factories are not, so the public getters return Lazy
 * wrappers that each build and keep their own interactor over the shared repositories.
 */
package com.ibm.ega.android.claim.di;

import arrow.core.Either;

import com.ibm.ega.android.claim.ClaimProvider;
import com.ibm.ega.android.claim.EgaAmbulantClaimInteractor;
import com.ibm.ega.android.claim.EgaDentalClaimInteractor;
import com.ibm.ega.android.claim.EgaHospitalClaimInteractor;
import com.ibm.ega.android.claim.EgaMedicationClaimInteractor;
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter;
import com.ibm.ega.android.claim.converter.AmbulantClaimConverter_Factory;
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter;
import com.ibm.ega.android.claim.converter.AmbulantDiagnosesConverter_Factory;
import com.ibm.ega.android.claim.converter.DentalClaimConverter;
import com.ibm.ega.android.claim.converter.DentalClaimConverter_Factory;
import com.ibm.ega.android.claim.converter.HospitalClaimConverter;
import com.ibm.ega.android.claim.converter.HospitalClaimConverter_Factory;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository;
import com.ibm.ega.android.claim.data.repositories.ambulant.AmbulantClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository;
import com.ibm.ega.android.claim.data.repositories.analytics.AmbulantDiagnosesRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository;
import com.ibm.ega.android.claim.data.repositories.dental.DentalClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository;
import com.ibm.ega.android.claim.data.repositories.hospital.HospitalClaimRepository_Factory;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimNetworkDataSource;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository;
import com.ibm.ega.android.claim.data.repositories.medication.MedicationClaimRepository_Factory;
import com.ibm.ega.android.claim.interactor.AmbulantClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.AmbulantDiagnosesInteractor_Factory;
import com.ibm.ega.android.claim.interactor.DentalClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.HospitalClaimInteractor_Factory;
import com.ibm.ega.android.claim.interactor.MedicationClaimInteractor_Factory;
import com.ibm.ega.android.claim.models.items.AmbulantClaim;
import com.ibm.ega.android.claim.models.items.AmbulantDiagnosesPerQuarter;
import com.ibm.ega.android.claim.models.items.DentalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaim;
import com.ibm.ega.android.claim.models.items.HospitalClaimsByEncounter;
import com.ibm.ega.android.claim.usecase.EgaGetHospitalDetailUseCase;
import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Listable;
import com.ibm.ega.android.common.model.Quarter;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
import com.ibm.ega.android.communication.converter.ContactPointConverter;
import com.ibm.ega.android.communication.converter.ContactPointConverter_Factory;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter;
import com.ibm.ega.android.communication.converter.ContentProviderDetailsConverter_Factory;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter;
import com.ibm.ega.android.communication.converter.DayOfWeekConverter_Factory;
import com.ibm.ega.android.communication.converter.DetailConverter;
import com.ibm.ega.android.communication.converter.DetailConverter_Factory;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter_Factory;
import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.HumanNameConverter_Factory;
import com.ibm.ega.android.communication.converter.IdentifierConverter;
import com.ibm.ega.android.communication.converter.IdentifierConverter_Factory;
import com.ibm.ega.android.communication.converter.InformationConverter;
import com.ibm.ega.android.communication.converter.InformationConverter_Factory;
import com.ibm.ega.android.communication.converter.ItemConverter;
import com.ibm.ega.android.communication.converter.ItemConverter_Factory;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter;
import com.ibm.ega.android.communication.converter.MedicationClaimConverter_Factory;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.MetaConverter_Factory;
import com.ibm.ega.android.communication.converter.ModelConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter_Factory;
import com.ibm.ega.android.communication.converter.OrganizationConverter;
import com.ibm.ega.android.communication.converter.OrganizationConverter_Factory;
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
import com.ibm.ega.android.communication.models.items.MedicationClaim;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.encounter.EncounterProvider;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * The raw and unchecked warnings come from the (Provider) casts in initialize and in the getters,
 * which drop generic types when passing providers along. Instances can only be made through
 * builder(), since the constructor is private.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerClaimComponent implements ClaimComponent {
  // Wraps the caller's Configuration as a constant provider. It is the root input from which the
  // communication, claim URL, encounter and procedure providers are derived.
  private Provider<ClaimProvider.Configuration> configurationProvider;

  // Shared by the module-provided meta and security converters and by all five network data
  // sources, so every claim area talks through the same CommunicationProvider instance.
  private Provider<CommunicationProvider> provideCommunicationProvider;

  private Provider<AmbulantClaimNetworkDataSource> provideAmbulantClaimNetworkDataSourceProvider;

  // Keyed by String and holding single AmbulantClaim values. It is kept separate from the quarter
  // cache below, and both are handed to the ambulant repository.
  private Provider<Cache<? super String, AmbulantClaim>> provideAmbulantClaimCacheProvider;

  // Values are per-quarter lists in which each entry is either an EgaError or an AmbulantClaim, so
  // one quarter can hold failed and loaded claims side by side.
  private Provider<Cache<? super Quarter, List<Either<EgaError, AmbulantClaim>>>> provideAmbulantQuarterCacheProvider;

  private Provider<AmbulantClaimRepository> ambulantClaimRepositoryProvider;

  // Kept as the concrete factory type and not wrapped in DoubleCheck, so each get() on it builds a
  // new interactor around the one shared ambulant repository. The dental, medication, diagnoses
  // and hospital interactor fields work the same way.
  private AmbulantClaimInteractor_Factory ambulantClaimInteractorProvider;

  private Provider<DentalClaimNetworkDataSource> provideDentalClaimNetworkDataSourceProvider;

  private Provider<Cache<? super String, DentalClaim>> provideDentalClaimCacheProvider;

  private Provider<Cache<? super Quarter, List<Either<EgaError, DentalClaim>>>> provideDentalClaimQuarterCacheProvider;

  private Provider<DentalClaimRepository> dentalClaimRepositoryProvider;

  private DentalClaimInteractor_Factory dentalClaimInteractorProvider;

  private Provider<MedicationClaimNetworkDataSource> provideMedicationClaimNetworkDataSourceProvider;

  private Provider<Cache<? super String, MedicationClaim>> provideMedicationClaimCacheProvider;

  // Medication has no quarter-keyed cache; its repository gets only a data source and one
  // String-keyed cache.
  private Provider<MedicationClaimRepository> medicationClaimRepositoryProvider;

  private MedicationClaimInteractor_Factory medicationClaimInteractorProvider;

  private Provider<Cache<? super String, AmbulantDiagnosesPerQuarter>> provideAmbulantDiagnosesCacheProvider;

  private Provider<AmbulantDiagnosesNetworkDataSource> provideAmbulantDiagnosesNetworkDataSourceProvider;

  private Provider<AmbulantDiagnosesRepository> ambulantDiagnosesRepositoryProvider;

  private AmbulantDiagnosesInteractor_Factory ambulantDiagnosesInteractorProvider;

  private Provider<HospitalClaimNetworkDataSource> provideHospitalClaimNetworkDataSourceProvider;

  private Provider<Cache<? super String, HospitalClaim>> provideHospitalClaimCacheProvider;

  // A second hospital cache, keyed by String and holding HospitalClaimsByEncounter groupings, next
  // to the per-claim cache above.
  private Provider<Cache<? super String, HospitalClaimsByEncounter>> provideHospitalClaimByEncounterCacheProvider;

  private Provider<HospitalClaimRepository> hospitalClaimRepositoryProvider;

  private HospitalClaimInteractor_Factory hospitalClaimInteractorProvider;

  private Provider<EncounterProvider> provideEncounterProvider;

  private Provider<ProcedureProvider> provideProcedureProvider;

  // Built from the encounter and procedure providers plus the hospital claim interactor factory,
  // so it is the one binding here that combines claim data with encounter and procedure data.
  private Provider<EgaGetHospitalDetailUseCase> provideGetHospitalDetailUseCaseProvider;

  // One claim URL, derived from the configuration, is shared by every network data source.
  private Provider<String> provideClaimUrlProvider;

  private Provider<MoneyConverter> moneyConverterProvider;

  private Provider<AmbulantClaimConverter> ambulantClaimConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  // Produced by the provider module from the communication provider, unlike most converters here,
  // which are built directly by their own factories. It is the meta converter used by the
  // practitioner and ambulant claim converters.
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

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  // Distinct from provideMetaConverterProvider: this MetaConverter is built from the
  // content-provider-details and security converters. It is the one handed to the organization and
  // hospital claim converters.
  private Provider<MetaConverter> metaConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<DetailConverter> detailConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<ItemConverter> itemConverterProvider;

  private Provider<InformationConverter> informationConverterProvider;

  private Provider<DentalClaimConverter> dentalClaimConverterProvider;

  private Provider<MedicationClaimConverter> medicationClaimConverterProvider;

  private Provider<AmbulantDiagnosesConverter> ambulantDiagnosesConverterProvider;

  private Provider<ServerFlagConverter> serverFlagConverterProvider;

  private Provider<HospitalClaimConverter> hospitalClaimConverterProvider;

  // Private so that a component is only made through Builder.build, which has already checked that
  // a configuration was set.
  private DaggerClaimComponent(Builder builder) {
    initialize(builder);
  }

  // Returns a fresh Builder on each call; configuration must be set on it before build, or build
  // throws.
  public static ClaimComponent.ClaimComponentBuilder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // InstanceFactory wraps the configuration that was already built, so get() returns that same
    // object rather than making a new one.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    this.provideCommunicationProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideClaimUrlProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideClaimUrlFactory.create(builder.providerModule, configurationProvider));
    this.moneyConverterProvider = DoubleCheck.provider(MoneyConverter_Factory.create());
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    // Codeable concepts are converted through the coding converter. This one instance is then
    // reused by the identifier, qualification, timing, organization, detail, item, ambulant claim
    // and hospital claim converters.
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    // The raw cast drops the field's generic type when passing the codeable-concept provider to
    // this factory; the qualification converter below does the same.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.provideMetaConverterProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // The repeat converter combines the day-of-week and both period-unit converters. Timing
    // depends on repeat, and extension depends on timing, so these lines must keep this order.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));
    // Draws on seven providers, including the module-provided meta converter. The practitioner
    // converter is only consumed by the ambulant claim converter below.
    this.practitionerConverterProvider = DoubleCheck.provider(PractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, provideMetaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideSecurityModelConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    // The security converter used here comes from the provider module and is built from the
    // communication provider.
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    this.organizationConverterProvider = DoubleCheck.provider(OrganizationConverter_Factory.create(addressConverterProvider, codeableConceptConverterProvider, contactPointConverterProvider, identifierConverterProvider, metaConverterProvider));
    this.detailConverterProvider = DoubleCheck.provider(DetailConverter_Factory.create(codeableConceptConverterProvider, moneyConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    this.itemConverterProvider = DoubleCheck.provider(ItemConverter_Factory.create(codeableConceptConverterProvider, detailConverterProvider, moneyConverterProvider, quantityConverterProvider, referenceConverterProvider));
    // Ambulant claim conversion pulls in practitioner, organization and item conversion, which
    // makes it the deepest converter chain. It must therefore come after all of them.
    this.ambulantClaimConverterProvider = DoubleCheck.provider(AmbulantClaimConverter_Factory.create(moneyConverterProvider, practitionerConverterProvider, organizationConverterProvider, codeableConceptConverterProvider, itemConverterProvider, periodConverterProvider, provideMetaConverterProvider));
    // Each network data source is built from the same three kinds of input: the shared
    // communication provider, the shared claim URL and the converter for its own claim area.
    this.provideAmbulantClaimNetworkDataSourceProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideAmbulantClaimNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideClaimUrlProvider, ambulantClaimConverterProvider));
    this.provideAmbulantClaimCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideAmbulantClaimCacheFactory.create(builder.providerModule));
    this.provideAmbulantQuarterCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideAmbulantQuarterCacheFactory.create(builder.providerModule));
    // The ambulant repository gets its data source and both caches, the per-claim cache and the
    // quarter cache.
    this.ambulantClaimRepositoryProvider = DoubleCheck.provider(AmbulantClaimRepository_Factory.create(provideAmbulantClaimNetworkDataSourceProvider, provideAmbulantClaimCacheProvider, provideAmbulantQuarterCacheProvider));
    // Left unscoped; the getter below decides how long an interactor instance is kept.
    this.ambulantClaimInteractorProvider = AmbulantClaimInteractor_Factory.create(ambulantClaimRepositoryProvider);
    this.informationConverterProvider = DoubleCheck.provider(InformationConverter_Factory.create(periodConverterProvider));
    // The dental converter needs only name, information, money and period conversion. It reuses
    // the instances already built for the ambulant chain, plus the information converter created
    // just above.
    this.dentalClaimConverterProvider = DoubleCheck.provider(DentalClaimConverter_Factory.create(humanNameConverterProvider, informationConverterProvider, moneyConverterProvider, periodConverterProvider));
    this.provideDentalClaimNetworkDataSourceProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideDentalClaimNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideClaimUrlProvider, dentalClaimConverterProvider));
    this.provideDentalClaimCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideDentalClaimCacheFactory.create(builder.providerModule));
    this.provideDentalClaimQuarterCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideDentalClaimQuarterCacheFactory.create(builder.providerModule));
    this.dentalClaimRepositoryProvider = DoubleCheck.provider(DentalClaimRepository_Factory.create(provideDentalClaimNetworkDataSourceProvider, provideDentalClaimCacheProvider, provideDentalClaimQuarterCacheProvider));
    this.dentalClaimInteractorProvider = DentalClaimInteractor_Factory.create(dentalClaimRepositoryProvider);
    this.medicationClaimConverterProvider = DoubleCheck.provider(MedicationClaimConverter_Factory.create(moneyConverterProvider));
    this.provideMedicationClaimNetworkDataSourceProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideMedicationClaimNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideClaimUrlProvider, medicationClaimConverterProvider));
    this.provideMedicationClaimCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideMedicationClaimCacheFactory.create(builder.providerModule));
    // Only one cache is passed here; unlike the ambulant and dental repositories, there is no
    // quarter-keyed cache.
    this.medicationClaimRepositoryProvider = DoubleCheck.provider(MedicationClaimRepository_Factory.create(provideMedicationClaimNetworkDataSourceProvider, provideMedicationClaimCacheProvider));
    this.medicationClaimInteractorProvider = MedicationClaimInteractor_Factory.create(medicationClaimRepositoryProvider);
    this.provideAmbulantDiagnosesCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideAmbulantDiagnosesCacheFactory.create(builder.providerModule));
    this.ambulantDiagnosesConverterProvider = DoubleCheck.provider(AmbulantDiagnosesConverter_Factory.create());
    this.provideAmbulantDiagnosesNetworkDataSourceProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideAmbulantDiagnosesNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideClaimUrlProvider, ambulantDiagnosesConverterProvider));
    // Here the cache comes before the data source, the reverse of the other repositories' argument
    // order.
    this.ambulantDiagnosesRepositoryProvider = DoubleCheck.provider(AmbulantDiagnosesRepository_Factory.create(provideAmbulantDiagnosesCacheProvider, provideAmbulantDiagnosesNetworkDataSourceProvider));
    this.ambulantDiagnosesInteractorProvider = AmbulantDiagnosesInteractor_Factory.create(ambulantDiagnosesRepositoryProvider);
    this.serverFlagConverterProvider = DoubleCheck.provider(ServerFlagConverter_Factory.create());
    // Hospital conversion reuses the item, organization, MetaConverter, money and period instances
    // from the earlier chains, plus the server flag converter created just above.
    this.hospitalClaimConverterProvider = DoubleCheck.provider(HospitalClaimConverter_Factory.create(codeableConceptConverterProvider, itemConverterProvider, metaConverterProvider, moneyConverterProvider, organizationConverterProvider, periodConverterProvider, serverFlagConverterProvider));
    this.provideHospitalClaimNetworkDataSourceProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideHospitalClaimNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideClaimUrlProvider, hospitalClaimConverterProvider));
    this.provideHospitalClaimCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideHospitalClaimCacheFactory.create(builder.providerModule));
    this.provideHospitalClaimByEncounterCacheProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideHospitalClaimByEncounterCacheFactory.create(builder.providerModule));
    // The hospital repository gets both the per-claim cache and the by-encounter cache.
    this.hospitalClaimRepositoryProvider = DoubleCheck.provider(HospitalClaimRepository_Factory.create(provideHospitalClaimNetworkDataSourceProvider, provideHospitalClaimCacheProvider, provideHospitalClaimByEncounterCacheProvider));
    this.hospitalClaimInteractorProvider = HospitalClaimInteractor_Factory.create(hospitalClaimRepositoryProvider);
    // The encounter and procedure providers are built from the configuration alone and are
    // consumed only by the hospital detail use case below.
    this.provideEncounterProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideEncounterProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideProcedureProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideProcedureProviderFactory.create(builder.providerModule, configurationProvider));
    // The use case receives the unscoped hospital interactor factory through a raw cast, so any
    // interactor it takes from that provider is a new instance, not one shared with
    // getHospitalClaimInteractor. The use case itself is DoubleCheck-wrapped and is built at most
    // once per component.
    this.provideGetHospitalDetailUseCaseProvider = DoubleCheck.provider(ClaimModule_ProviderModule_ProvideGetHospitalDetailUseCaseFactory.create(builder.providerModule, provideEncounterProvider, (Provider) hospitalClaimInteractorProvider, provideProcedureProvider));
  }

  @Override
  public Lazy<EgaAmbulantClaimInteractor> getAmbulantClaimInteractor() {
    // DoubleCheck.lazy turns the unscoped factory into a Lazy that builds an interactor on its
    // first get() and returns that one afterwards. Each call of this getter returns a new Lazy, so
    // two callers end up with separate interactors over the same shared repository. The raw cast
    // lets the concrete factory stand in as the provider of the interface type.
    return DoubleCheck.lazy((Provider) ambulantClaimInteractorProvider);
  }

  @Override
  public Lazy<EgaDentalClaimInteractor> getDentalClaimInteractor() {
    // Same pattern as the ambulant getter: a fresh Lazy per call, one dental interactor per Lazy,
    // and a shared dental repository underneath.
    return DoubleCheck.lazy((Provider) dentalClaimInteractorProvider);
  }

  @Override
  public Lazy<EgaMedicationClaimInteractor> getMedicationClaimInteractor() {
    // A fresh Lazy per call; each yields its own medication interactor over the single shared
    // medication repository.
    return DoubleCheck.lazy((Provider) medicationClaimInteractorProvider);
  }

  @Override
  public Lazy<Listable<AmbulantDiagnosesPerQuarter, EgaError>> getAmbulantDiagnosesInteractor() {
    // Exposed only as a Listable of AmbulantDiagnosesPerQuarter with EgaError, not as a dedicated
    // interactor interface. Each Lazy still builds its own instance.
    return DoubleCheck.lazy((Provider) ambulantDiagnosesInteractorProvider);
  }

  @Override
  public Lazy<EgaHospitalClaimInteractor> getHospitalClaimInteractor() {
    // The interactor from this Lazy is separate from any interactor the hospital detail use case
    // obtained.
    return DoubleCheck.lazy((Provider) hospitalClaimInteractorProvider);
  }

  @Override
  public Lazy<EgaGetHospitalDetailUseCase> getGetHospitalDetailUseCase() {
    // No cast is needed, because this provider is already DoubleCheck-scoped. Every Lazy returned
    // here yields the same use case instance.
    return DoubleCheck.lazy(provideGetHospitalDetailUseCaseProvider);
  }

  // Collects the component's inputs; only the configuration has a setter here.
  private static final class Builder implements ClaimComponent.ClaimComponentBuilder {
    /**
     * Required input; build fails while this is still unset.
     */
    private ClaimProvider.Configuration configuration;

    /**
     * No method here sets this field, so build supplies a default ProviderModule. If build is
     * called twice on one Builder, the second component reuses that module instance but builds its
     * own providers and singletons.
     */
    private ClaimModule.ProviderModule providerModule;

    @Override
    public ClaimComponent build() {
      // Defaulting happens before the configuration check, so a build that throws still leaves
      // providerModule assigned.
      if (providerModule == null) {
        this.providerModule = new ClaimModule.ProviderModule();
      }
      if (configuration == null) {
        // For a missing configuration the message reads
        // "com.ibm.ega.android.claim.ClaimProvider.Configuration must be set".
        throw new IllegalStateException(ClaimProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize at once, so all providers exist when build returns,
      // although no dependency is created until it is first requested.
      return new DaggerClaimComponent(this);
    }

    @Override
    public Builder configuration(ClaimProvider.Configuration configuration) {
      // Null is rejected here with a NullPointerException, so the field is either unset or
      // non-null. A later call replaces the earlier value, and returning this allows chained
      // calls.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
