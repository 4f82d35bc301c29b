/*
 * Supplies MedicationStatementConverter instances for Dagger from six providers: codeable
 * concepts, dosages, extensions, patients, periods and references. The create method stores the
 * providers without resolving them. Each get call passes them to provideInstance, which resolves
 * all six in order and constructs a new MedicationStatementConverter.
 * newMedicationStatementConverter accepts the six converters directly when the caller already has
 * them.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationStatementConverter_Factory implements Factory<MedicationStatementConverter> {
  /**
   * None of the six provider fields is resolved until get. They carry no null checks, so a null
   * provider only shows up as a NullPointerException at that point.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<DosageConverter> dosageConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public MedicationStatementConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.dosageConverterProvider = dosageConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public MedicationStatementConverter get() {
    return provideInstance(
        codeableConceptConverterProvider,
        dosageConverterProvider,
        extensionConverterProvider,
        patientConverterProvider,
        periodConverterProvider,
        referenceConverterProvider);
  }

  /**
   * This method is static so a converter can be produced from any set of providers without
   * creating a factory. The providers are resolved left to right. If the patient provider throws,
   * for instance, the period and reference providers are never asked.
   */
  public static MedicationStatementConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    // The resolved values must line up with the MedicationStatementConverter constructor's
    // parameter order. That constructor and this argument list have to change together.
    return new MedicationStatementConverter(
        codeableConceptConverterProvider.get(),
        dosageConverterProvider.get(),
        extensionConverterProvider.get(),
        patientConverterProvider.get(),
        periodConverterProvider.get(),
        referenceConverterProvider.get());
  }

  public static MedicationStatementConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<PeriodConverter> periodConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new MedicationStatementConverter_Factory(
        codeableConceptConverterProvider,
        dosageConverterProvider,
        extensionConverterProvider,
        patientConverterProvider,
        periodConverterProvider,
        referenceConverterProvider);
  }

  /**
   * Takes ready-made converters and forwards them in the same order as provideInstance, with no
   * provider involved.
   */
  public static MedicationStatementConverter newMedicationStatementConverter(
      CodeableConceptConverter codeableConceptConverter,
      DosageConverter dosageConverter,
      ExtensionConverter extensionConverter,
      PatientConverter patientConverter,
      PeriodConverter periodConverter,
      ReferenceConverter referenceConverter) {
    return new MedicationStatementConverter(
        codeableConceptConverter,
        dosageConverter,
        extensionConverter,
        patientConverter,
        periodConverter,
        referenceConverter);
  }
}
