/*
 * Wires the encounter feature's object graph with Dagger. A Builder takes a required
 * Configuration, and initialize() creates one provider per dependency in order, each receiving the
 * providers it needs, so objects are built only when first requested. Nearly every provider is
 * wrapped in DoubleCheck, which builds its object once and returns that same object afterwards;
 * the evidence converter and repository factories are left unwrapped. A cycle between
 * FhirResourceConverter and ConditionConverter is broken with a DelegateFactory placeholder that
 * is filled in after both sides exist. The three public getters expose the encounter, medical case
 * and feature toggle interactors as Lazy values.
 */
package com.ibm.ega.encounter.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.communication.converter.AddressConverter;
import com.ibm.ega.android.communication.converter.AddressConverter_Factory;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter;
import com.ibm.ega.android.communication.converter.AllergyIntoleranceConverter_Factory;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.CodeableConceptConverter_Factory;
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
import com.ibm.ega.android.communication.converter.TimingConverter;
import com.ibm.ega.android.communication.converter.TimingConverter_Factory;
import com.ibm.ega.android.communication.converter.coding.CodingConverter;
import com.ibm.ega.android.communication.converter.coding.CodingConverter_Factory;
import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.android.communication.models.items.Meta;
import com.ibm.ega.android.communication.models.items.SymmetricKey;
import com.ibm.ega.android.communication.models.meta.MetaDTO;
import com.ibm.ega.android.communication.models.meta.SecurityDTO;
import com.ibm.ega.encounter.EgaEncounterInteractor;
import com.ibm.ega.encounter.EncounterProvider;
import com.ibm.ega.encounter.converter.EncounterConverter;
import com.ibm.ega.encounter.converter.EncounterConverter_Factory;
import com.ibm.ega.encounter.converter.EncounterStatusConverter;
import com.ibm.ega.encounter.converter.EncounterStatusConverter_Factory;
import com.ibm.ega.encounter.converter.ExtensionHospitalizationConverter;
import com.ibm.ega.encounter.converter.ExtensionHospitalizationConverter_Factory;
import com.ibm.ega.encounter.converter.HospitalizationConverter;
import com.ibm.ega.encounter.converter.HospitalizationConverter_Factory;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterNetworkDataSource;
import com.ibm.ega.encounter.data.repositories.encounter.EncounterRepository_Factory;
import com.ibm.ega.encounter.interactor.EncounterInteractor;
import com.ibm.ega.encounter.interactor.EncounterInteractor_Factory;
import com.ibm.ega.encounter.models.encounter.item.Encounter;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;
import com.ibm.ega.medicalcase.MedicalCaseProvider;

import dagger.Lazy;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements EncounterComponent; instances are obtained only through builder(), since the
 * constructor is private.
 */
public final class DaggerEncounterComponent implements EncounterComponent {
  /**
   * Wraps the Configuration passed to the Builder; the communication, URL and medical case
   * providers read from it.
   */
  private Provider<EncounterProvider.Configuration> configurationProvider;

  /**
   * Memoized communication provider, shared by the security and meta converters, the network data
   * source and the feature toggle interactor.
   */
  private Provider<CommunicationProvider> provideCommunicationProvider;

  /**
   * Encounter endpoint URL, derived from the configuration and passed to the network data source.
   */
  private Provider<String> provideEncounterUrlProvider;

  /**
   * Memoized coding converter; the codeable concept, extension and encounter converters all get
   * this same provider.
   */
  private Provider<CodingConverter> codingConverterProvider;

  private Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private Provider<EncounterStatusConverter> encounterStatusConverterProvider;

  private Provider<PeriodConverter> periodConverterProvider;

  private Provider<ReferenceConverter> referenceConverterProvider;

  private Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  private Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private Provider<RepeatConverter> repeatConverterProvider;

  private Provider<TimingConverter> timingConverterProvider;

  private Provider<ExtensionConverter> extensionConverterProvider;

  private Provider<ExtensionHospitalizationConverter> extensionHospitalizationConverterProvider;

  private Provider<ReactionConverter> reactionConverterProvider;

  private Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private Provider<ContentProviderDetailsConverter> contentProviderDetailsConverterProvider;

  private Provider<ModelConverter<SecurityDTO, SymmetricKey>> provideSecurityModelConverterProvider;

  private Provider<MetaConverter> metaConverterProvider;

  private Provider<ConditionVerificationStatusConverter> conditionVerificationStatusConverterProvider;

  private Provider<FhirResourceConverter> fhirResourceConverterProvider;

  /**
   * Held as the concrete factory rather than a DoubleCheck wrapper, so every get() on it builds a
   * new EvidenceConverter.
   */
  private EvidenceConverter_Factory evidenceConverterProvider;

  /**
   * Memoized condition converter, built while holding the FHIR resource placeholder.
   */
  private Provider<ConditionConverter> conditionConverterProvider;

  private Provider<AddressConverter> addressConverterProvider;

  private Provider<ContactPointConverter> contactPointConverterProvider;

  private Provider<IdentifierConverter> identifierConverterProvider;

  private Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private Provider<HumanNameConverter> humanNameConverterProvider;

  private Provider<QualificationCodeConverter> qualificationCodeConverterProvider;

  private Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private Provider<ListItemConverter> listItemConverterProvider;

  private Provider<PatientConverter> patientConverterProvider;

  private Provider<QuantityConverter> quantityConverterProvider;

  private Provider<ComponentConverter> componentConverterProvider;

  private Provider<ObservationConverter> observationConverterProvider;

  private Provider<DosageConverter> dosageConverterProvider;

  private Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  private Provider<HospitalizationConverter> hospitalizationConverterProvider;

  /**
   * Obtained from the module via the communication provider, unlike metaConverterProvider, which
   * is built from its own factory. The practitioner and encounter converters use this one; the
   * organization and condition converters use the other.
   */
  private Provider<ModelConverter<MetaDTO, Meta>> provideMetaConverterProvider;

  private Provider<OrganizationConverter> organizationConverterProvider;

  private Provider<PractitionerConverter> practitionerConverterProvider;

  private Provider<EncounterConverter> encounterConverterProvider;

  private Provider<EncounterNetworkDataSource> provideEncounterNetworkDataSourceProvider;

  /**
   * Encounter cache from the module, typed with String keys. Because it is memoized, every
   * repository built by this component gets the same cache object.
   */
  private Provider<Cache<? super String, Encounter>> provideEncounterCacheProvider;

  private Provider<MedicalCaseProvider> provideMedicalCaseProvider;

  private Provider<EgaMedicalCaseInteractor> provideMedicalCaseInteractorProvider;

  private Provider<EgaFeatureToggleInteractor> provideFeatureToggleInteractorProvider;

  /**
   * Unwrapped factory, so each get() builds a fresh EncounterRepository from the shared memoized
   * parts.
   */
  private EncounterRepository_Factory encounterRepositoryProvider;

  /**
   * Memoized interactor; the Lazy returned by getEncounterInteractor() reads from it.
   */
  private Provider<EncounterInteractor> encounterInteractorProvider;

  /**
   * Only the Builder calls this, after build() has checked that a configuration is set.
   */
  private DaggerEncounterComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a new Builder on each call, typed as the EncounterComponentBuilder interface.
   */
  public static EncounterComponentBuilder builder() {
    return new Builder();
  }

  /**
   * The unchecked suppression covers the raw Provider casts and the DelegateFactory cast below.
   * Order matters throughout: each create() call captures the current value of the fields it is
   * given, so a provider must be assigned before any later line passes it on. Passing a field that
   * is still unassigned would hand a null provider to that factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // InstanceFactory hands back the given Configuration object on every get(); build() has
    // already made sure it is not null.
    this.configurationProvider = InstanceFactory.create(builder.configuration);
    // The module and configuration are captured now; the CommunicationProvider itself is created
    // on the first get() and reused after that.
    this.provideCommunicationProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideCommunicationProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideEncounterUrlProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideEncounterUrlFactory.create(builder.providerModule, configurationProvider));
    // Leaf converters with no dependencies come first, so the composite converters below can take
    // their providers.
    this.codingConverterProvider = DoubleCheck.provider(CodingConverter_Factory.create());
    this.codeableConceptConverterProvider = DoubleCheck.provider(CodeableConceptConverter_Factory.create(codingConverterProvider));
    this.encounterStatusConverterProvider = DoubleCheck.provider(EncounterStatusConverter_Factory.create());
    this.periodConverterProvider = DoubleCheck.provider(PeriodConverter_Factory.create());
    this.referenceConverterProvider = DoubleCheck.provider(ReferenceConverter_Factory.create());
    this.dayOfWeekConverterProvider = DoubleCheck.provider(DayOfWeekConverter_Factory.create());
    this.periodUnitConverterProvider = DoubleCheck.provider(PeriodUnitConverter_Factory.create());
    this.periodUnitPlainConverterProvider = DoubleCheck.provider(PeriodUnitPlainConverter_Factory.create());
    // Example of the ordering rule: the repeat converter needs the day-of-week provider and both
    // period unit providers, which were assigned just above, and the timing converter on the next
    // line then needs this one.
    this.repeatConverterProvider = DoubleCheck.provider(RepeatConverter_Factory.create(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider));
    this.timingConverterProvider = DoubleCheck.provider(TimingConverter_Factory.create(codeableConceptConverterProvider, repeatConverterProvider));
    // The extension converter is shared by many converters below, including the hospitalization
    // extension, allergy, condition, patient, observation, medication statement, practitioner and
    // encounter converters.
    this.extensionConverterProvider = DoubleCheck.provider(ExtensionConverter_Factory.create(codingConverterProvider, periodConverterProvider, referenceConverterProvider, timingConverterProvider));
    this.extensionHospitalizationConverterProvider = DoubleCheck.provider(ExtensionHospitalizationConverter_Factory.create(extensionConverterProvider));
    this.reactionConverterProvider = DoubleCheck.provider(ReactionConverter_Factory.create(codeableConceptConverterProvider));
    this.allergyIntoleranceConverterProvider = DoubleCheck.provider(AllergyIntoleranceConverter_Factory.create(codeableConceptConverterProvider, referenceConverterProvider, extensionConverterProvider, reactionConverterProvider));
    this.contentProviderDetailsConverterProvider = DoubleCheck.provider(ContentProviderDetailsConverter_Factory.create());
    // The security model converter comes from the module and depends on the communication
    // provider; the meta converter on the next line takes it.
    this.provideSecurityModelConverterProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideSecurityModelConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.metaConverterProvider = DoubleCheck.provider(MetaConverter_Factory.create(contentProviderDetailsConverterProvider, provideSecurityModelConverterProvider));
    this.conditionVerificationStatusConverterProvider = DoubleCheck.provider(ConditionVerificationStatusConverter_Factory.create());
    // Placeholder for the FhirResourceConverter provider. The condition converter needs it, yet
    // the real FHIR resource converter needs the condition converter, so a DelegateFactory is
    // handed out first and pointed at the real provider later. Calling get() on it before
    // setDelegatedProvider runs would fail.
    this.fhirResourceConverterProvider = new DelegateFactory<>();
    this.evidenceConverterProvider = EvidenceConverter_Factory.create(referenceConverterProvider);
    // Receives the placeholder, not the final provider. It resolves correctly once the delegate is
    // set further down, as long as nothing calls get() during initialize().
    this.conditionConverterProvider = DoubleCheck.provider(ConditionConverter_Factory.create(metaConverterProvider, codeableConceptConverterProvider, conditionVerificationStatusConverterProvider, referenceConverterProvider, fhirResourceConverterProvider, periodConverterProvider, extensionConverterProvider, evidenceConverterProvider));
    // The address and contact point converters have no dependencies and are shared by the
    // contained and plain organization and practitioner converters.
    this.addressConverterProvider = DoubleCheck.provider(AddressConverter_Factory.create());
    this.contactPointConverterProvider = DoubleCheck.provider(ContactPointConverter_Factory.create());
    // The raw Provider cast passes the codeable concept provider unchanged; with the suppression
    // above, it compiles without a generic type check.
    this.identifierConverterProvider = DoubleCheck.provider(IdentifierConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.containedOrganizationConverterProvider = DoubleCheck.provider(ContainedOrganizationConverter_Factory.create(codeableConceptConverterProvider, addressConverterProvider, contactPointConverterProvider, identifierConverterProvider));
    this.humanNameConverterProvider = DoubleCheck.provider(HumanNameConverter_Factory.create());
    // Same raw cast as for the identifier converter.
    this.qualificationCodeConverterProvider = DoubleCheck.provider(QualificationCodeConverter_Factory.create((Provider) codeableConceptConverterProvider));
    this.containedPractitionerConverterProvider = DoubleCheck.provider(ContainedPractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, identifierConverterProvider, humanNameConverterProvider, qualificationCodeConverterProvider));
    this.listItemConverterProvider = DoubleCheck.provider(ListItemConverter_Factory.create(codeableConceptConverterProvider, extensionConverterProvider, referenceConverterProvider));
    this.patientConverterProvider = DoubleCheck.provider(PatientConverter_Factory.create(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider));
    this.quantityConverterProvider = DoubleCheck.provider(QuantityConverter_Factory.create());
    this.componentConverterProvider = DoubleCheck.provider(ComponentConverter_Factory.create(codeableConceptConverterProvider));
    this.observationConverterProvider = DoubleCheck.provider(ObservationConverter_Factory.create(codeableConceptConverterProvider, quantityConverterProvider, referenceConverterProvider, componentConverterProvider, extensionConverterProvider));
    this.dosageConverterProvider = DoubleCheck.provider(DosageConverter_Factory.create(quantityConverterProvider, timingConverterProvider));
    // At this point every converter the FHIR resource converter needs exists, so the cycle can be
    // closed.
    this.medicationStatementConverterProvider = DoubleCheck.provider(MedicationStatementConverter_Factory.create(codeableConceptConverterProvider, dosageConverterProvider, extensionConverterProvider, patientConverterProvider, periodConverterProvider, referenceConverterProvider));

    // The local variable keeps the placeholder reachable, because the field is overwritten on the
    // next line.
    DelegateFactory<FhirResourceConverter> fhirResourceConverterProvider = (DelegateFactory<FhirResourceConverter>) this.fhirResourceConverterProvider;
    // The field now holds the real memoized provider, built from the eight resource converters,
    // including the condition converter that holds the placeholder.
    this.fhirResourceConverterProvider = DoubleCheck.provider(FhirResourceConverter_Factory.create(allergyIntoleranceConverterProvider, conditionConverterProvider, containedOrganizationConverterProvider, containedPractitionerConverterProvider, listItemConverterProvider, patientConverterProvider, observationConverterProvider, medicationStatementConverterProvider));
    // Points the placeholder at the real provider, so the condition converter and the encounter
    // converter end up with the same memoized FhirResourceConverter.
    fhirResourceConverterProvider.setDelegatedProvider(this.fhirResourceConverterProvider);
    this.hospitalizationConverterProvider = DoubleCheck.provider(HospitalizationConverter_Factory.create(codeableConceptConverterProvider));
    this.provideMetaConverterProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideMetaConverterFactory.create(builder.providerModule, provideCommunicationProvider));
    this.organizationConverterProvider = DoubleCheck.provider(OrganizationConverter_Factory.create(addressConverterProvider, codeableConceptConverterProvider, contactPointConverterProvider, identifierConverterProvider, metaConverterProvider));
    this.practitionerConverterProvider = DoubleCheck.provider(PractitionerConverter_Factory.create(addressConverterProvider, contactPointConverterProvider, humanNameConverterProvider, identifierConverterProvider, provideMetaConverterProvider, qualificationCodeConverterProvider, extensionConverterProvider));
    // Takes the real FHIR resource provider from the field, which was replaced above, so it does
    // not go through the placeholder.
    this.encounterConverterProvider = DoubleCheck.provider(EncounterConverter_Factory.create(codeableConceptConverterProvider, encounterStatusConverterProvider, extensionConverterProvider, extensionHospitalizationConverterProvider, this.fhirResourceConverterProvider, hospitalizationConverterProvider, identifierConverterProvider, provideMetaConverterProvider, organizationConverterProvider, periodConverterProvider, practitionerConverterProvider, codingConverterProvider));
    // The network data source combines the communication provider, the endpoint URL and the
    // encounter converter.
    this.provideEncounterNetworkDataSourceProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideEncounterNetworkDataSourceFactory.create(builder.providerModule, provideCommunicationProvider, provideEncounterUrlProvider, encounterConverterProvider));
    // The cache factory takes only the module.
    this.provideEncounterCacheProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideEncounterCacheFactory.create(builder.providerModule));
    // The medical case provider is built from the same configuration. Its interactor, on the next
    // line, is shared by the repository, the encounter interactor and getMedicalCaseInteractor().
    this.provideMedicalCaseProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideMedicalCaseProviderFactory.create(builder.providerModule, configurationProvider));
    this.provideMedicalCaseInteractorProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideMedicalCaseInteractorFactory.create(builder.providerModule, provideMedicalCaseProvider));
    this.provideFeatureToggleInteractorProvider = DoubleCheck.provider(EncounterModule_ProviderModule_ProvideFeatureToggleInteractorFactory.create(builder.providerModule, provideCommunicationProvider));
    // Not wrapped in DoubleCheck; the memoized interactor provider on the next line is what keeps
    // a single interactor.
    this.encounterRepositoryProvider = EncounterRepository_Factory.create(provideEncounterNetworkDataSourceProvider, provideEncounterCacheProvider, provideMedicalCaseInteractorProvider, provideFeatureToggleInteractorProvider);
    // The interactor gets the same medical case and feature toggle providers as the repository, so
    // both see one instance of each.
    this.encounterInteractorProvider = DoubleCheck.provider(EncounterInteractor_Factory.create(encounterRepositoryProvider, provideMedicalCaseInteractorProvider, provideFeatureToggleInteractorProvider));
  }

  @Override
  public Lazy<EgaEncounterInteractor> getEncounterInteractor() {
    // The raw cast lets the Provider<EncounterInteractor> be returned as a Lazy of the
    // EgaEncounterInteractor interface type. Nothing is built until the Lazy's get() is called.
    return DoubleCheck.lazy((Provider) encounterInteractorProvider);
  }

  @Override
  public Lazy<EgaMedicalCaseInteractor> getMedicalCaseInteractor() {
    // Returns the memoized medical case interactor that the encounter interactor also uses.
    return DoubleCheck.lazy(provideMedicalCaseInteractorProvider);
  }

  @Override
  public Lazy<EgaFeatureToggleInteractor> getFeatureToggleInteractor() {
    // Returns the memoized feature toggle interactor, shared with the repository and the encounter
    // interactor.
    return DoubleCheck.lazy(provideFeatureToggleInteractorProvider);
  }

  /**
   * Collects the inputs for the component. Only the configuration can be set on it; build()
   * supplies the module.
   */
  private static final class Builder implements EncounterComponentBuilder {
    private EncounterModule.ProviderModule providerModule;

    private EncounterProvider.Configuration configuration;

    @Override
    public EncounterComponent build() {
      // A missing module is replaced by a default ProviderModule, so the module is optional.
      if (providerModule == null) {
        this.providerModule = new EncounterModule.ProviderModule();
      }
      // The configuration has no default; building without it throws IllegalStateException naming
      // the Configuration class.
      if (configuration == null) {
        throw new IllegalStateException(EncounterProvider.Configuration.class.getCanonicalName() + " must be set");
      }
      return new DaggerEncounterComponent(this);
    }

    @Override
    public Builder configuration(EncounterProvider.Configuration configuration) {
      // checkNotNull throws NullPointerException on null, so a null configuration fails here
      // rather than in build(). Returns this so calls can be chained.
      this.configuration = Preconditions.checkNotNull(configuration);
      return this;
    }
  }
}
