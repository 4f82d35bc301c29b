/*
 * Builds MedicationAdministrationConverter objects from six shared converters: dosage, extension,
 * meta, patient, reference and server flag. Dagger obtains the factory through create, which only
 * stores the six Providers. Each get then goes through provideInstance, which resolves them all
 * and constructs a new converter. The factory constructor, provideInstance, create and
 * newMedicationAdministrationConverter all list the dependencies in one order, and that order must
 * match the MedicationAdministrationConverter constructor.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.DosageConverter;
import com.ibm.ega.android.communication.converter.ExtensionConverter;
import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.PatientConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;
import com.ibm.ega.android.communication.converter.ServerFlagConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationAdministrationConverter_Factory implements Factory<MedicationAdministrationConverter> {
  private final Provider<DosageConverter> dosageConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<PatientConverter> patientConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<ServerFlagConverter> serverFlagConverterProvider;

  /**
   * Stores the providers without resolving or checking them. A null provider shows up as a
   * NullPointerException only when get is called.
   */
  public MedicationAdministrationConverter_Factory(
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    this.dosageConverterProvider = dosageConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
    this.metaConverterProvider = metaConverterProvider;
    this.patientConverterProvider = patientConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.serverFlagConverterProvider = serverFlagConverterProvider;
  }

  @Override
  public MedicationAdministrationConverter get() {
    // Delegates all work to the static provideInstance, so this method and direct static callers
    // share one construction path.
    return provideInstance(
        dosageConverterProvider,
        extensionConverterProvider,
        metaConverterProvider,
        patientConverterProvider,
        referenceConverterProvider,
        serverFlagConverterProvider);
  }

  public static MedicationAdministrationConverter provideInstance(
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    // Each provider is asked once per converter built, left to right from dosage to server flag.
    // If any provider throws, the build stops before the constructor is reached, so no partly
    // built converter is returned.
    return new MedicationAdministrationConverter(
        dosageConverterProvider.get(),
        extensionConverterProvider.get(),
        metaConverterProvider.get(),
        patientConverterProvider.get(),
        referenceConverterProvider.get(),
        serverFlagConverterProvider.get());
  }

  /**
   * Returns a new factory on each call because the factory carries these particular providers.
   * Building the factory resolves none of them.
   */
  public static MedicationAdministrationConverter_Factory create(
      Provider<DosageConverter> dosageConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider,
      Provider<MetaConverter> metaConverterProvider,
      Provider<PatientConverter> patientConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<ServerFlagConverter> serverFlagConverterProvider) {
    return new MedicationAdministrationConverter_Factory(
        dosageConverterProvider,
        extensionConverterProvider,
        metaConverterProvider,
        patientConverterProvider,
        referenceConverterProvider,
        serverFlagConverterProvider);
  }

  /**
   * Constructs the converter from ready converters with no provider lookups. The argument order
   * matches provideInstance.
   */
  public static MedicationAdministrationConverter newMedicationAdministrationConverter(
      DosageConverter dosageConverter,
      ExtensionConverter extensionConverter,
      MetaConverter metaConverter,
      PatientConverter patientConverter,
      ReferenceConverter referenceConverter,
      ServerFlagConverter serverFlagConverter) {
    return new MedicationAdministrationConverter(
        dosageConverter,
        extensionConverter,
        metaConverter,
        patientConverter,
        referenceConverter,
        serverFlagConverter);
  }
}
