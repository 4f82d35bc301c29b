/*
 * Builds FhirResourceConverter instances for Dagger from eight providers, one for each converter
 * that FhirResourceConverter needs. The create method wraps the providers without resolving them.
 * When get is called, it passes them to provideInstance, which asks each provider for its value
 * and hands the eight results to the FhirResourceConverter constructor in a fixed order.
 * newFhirResourceConverter skips providers entirely when the caller already holds all eight
 * converters. The only state is the provider references, and the constructor sets them once.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FhirResourceConverter_Factory implements Factory<FhirResourceConverter> {
  /**
   * Each provider field is stored exactly as passed in and only resolved inside provideInstance. A
   * null provider is therefore accepted here and only fails, with a NullPointerException, on the
   * first get call.
   */
  private final Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider;

  private final Provider<ConditionConverter> conditionConverterProvider;

  private final Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider;

  private final Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider;

  private final Provider<ListItemConverter> listItemConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<ObservationConverter> observationConverterProvider;

  private final Provider<MedicationStatementConverter> medicationStatementConverterProvider;

  /**
   * The constructor only keeps references and never calls a provider. Creating the factory
   * therefore never triggers construction of any of the eight converters; that waits until get.
   */
  public FhirResourceConverter_Factory(
      Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider,
      Provider<ConditionConverter> conditionConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider,
      Provider<ListItemConverter> listItemConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ObservationConverter> observationConverterProvider,
      Provider<MedicationStatementConverter> medicationStatementConverterProvider) {
    this.allergyIntoleranceConverterProvider = allergyIntoleranceConverterProvider;
    this.conditionConverterProvider = conditionConverterProvider;
    this.containedOrganizationConverterProvider = containedOrganizationConverterProvider;
    this.containedPractitionerConverterProvider = containedPractitionerConverterProvider;
    this.listItemConverterProvider = listItemConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.observationConverterProvider = observationConverterProvider;
    this.medicationStatementConverterProvider = medicationStatementConverterProvider;
  }

  /**
   * Every call goes through provideInstance, which always uses new, so each get call on this
   * factory returns a distinct FhirResourceConverter. Whether the eight dependencies inside it are
   * shared between calls depends only on what the supplied providers return.
   */
  @Override
  public FhirResourceConverter get() {
    return provideInstance(
        allergyIntoleranceConverterProvider,
        conditionConverterProvider,
        containedOrganizationConverterProvider,
        containedPractitionerConverterProvider,
        listItemConverterProvider,
        patientConverterProvider,
        observationConverterProvider,
        medicationStatementConverterProvider);
  }

  /**
   * This method is static so it can build a converter from any set of providers without a factory
   * instance. Java evaluates the arguments below left to right, so the providers are asked in this
   * listed order. If one of them throws, the later providers are never asked and no
   * FhirResourceConverter is created.
   */
  public static FhirResourceConverter provideInstance(
      Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider,
      Provider<ConditionConverter> conditionConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider,
      Provider<ListItemConverter> listItemConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ObservationConverter> observationConverterProvider,
      Provider<MedicationStatementConverter> medicationStatementConverterProvider) {
    // The order of the resolved converters must stay aligned with the FhirResourceConverter
    // constructor's parameter list. Reordering these arguments means reordering that constructor
    // as well.
    return new FhirResourceConverter(
        allergyIntoleranceConverterProvider.get(),
        conditionConverterProvider.get(),
        containedOrganizationConverterProvider.get(),
        containedPractitionerConverterProvider.get(),
        listItemConverterProvider.get(),
        patientConverterProvider.get(),
        observationConverterProvider.get(),
        medicationStatementConverterProvider.get());
  }

  /**
   * Returns a new factory on every call and keeps all eight providers unresolved inside it.
   */
  public static FhirResourceConverter_Factory create(
      Provider<AllergyIntoleranceConverter> allergyIntoleranceConverterProvider,
      Provider<ConditionConverter> conditionConverterProvider,
      Provider<ContainedOrganizationConverter> containedOrganizationConverterProvider,
      Provider<ContainedPractitionerConverter> containedPractitionerConverterProvider,
      Provider<ListItemConverter> listItemConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ObservationConverter> observationConverterProvider,
      Provider<MedicationStatementConverter> medicationStatementConverterProvider) {
    return new FhirResourceConverter_Factory(
        allergyIntoleranceConverterProvider,
        conditionConverterProvider,
        containedOrganizationConverterProvider,
        containedPractitionerConverterProvider,
        listItemConverterProvider,
        patientConverterProvider,
        observationConverterProvider,
        medicationStatementConverterProvider);
  }

  /**
   * Takes ready-made converters instead of providers, for wiring by hand where every dependency
   * already exists. The arguments are forwarded in the same order that provideInstance uses.
   */
  public static FhirResourceConverter newFhirResourceConverter(
      AllergyIntoleranceConverter allergyIntoleranceConverter,
      ConditionConverter conditionConverter,
      ContainedOrganizationConverter containedOrganizationConverter,
      ContainedPractitionerConverter containedPractitionerConverter,
      ListItemConverter listItemConverter,
      PatientConverter patientConverter,
      ObservationConverter observationConverter,
      MedicationStatementConverter medicationStatementConverter) {
    return new FhirResourceConverter(
        allergyIntoleranceConverter,
        conditionConverter,
        containedOrganizationConverter,
        containedPractitionerConverter,
        listItemConverter,
        patientConverter,
        observationConverter,
        medicationStatementConverter);
  }
}
