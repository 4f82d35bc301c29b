/*
 * Builds PatientConverter objects for Dagger, whose Factory is a javax.inject Provider, by taking
 * a HumanNameConverter, an IdentifierConverter and an ExtensionConverter from three stored
 * providers. These are passed to the PatientConverter constructor in that order. get() forwards to
 * the static provideInstance, create() wraps the providers in a new factory, and
 * newPatientConverter skips providers and builds from objects the caller already holds.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PatientConverter_Factory implements Factory<PatientConverter> {
  /**
   * The constructor sets these provider fields once and they never change, so one factory can
   * answer any number of get() calls.
   */
  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<IdentifierConverter> identifierConverterProvider;

  private final Provider<ExtensionConverter> extensionConverterProvider;

  public PatientConverter_Factory(Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.identifierConverterProvider = identifierConverterProvider;
    this.extensionConverterProvider = extensionConverterProvider;
  }

  @Override
  public PatientConverter get() {
    // Each call builds a new PatientConverter and caches nothing here, so any sharing of the three
    // dependencies comes only from what the providers return.
    return provideInstance(humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider);
  }

  public static PatientConverter provideInstance(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    // Java evaluates arguments left to right, so each build asks the name, identifier and
    // extension providers once, in that order.
    return new PatientConverter(
        humanNameConverterProvider.get(), identifierConverterProvider.get(), extensionConverterProvider.get());
  }

  public static PatientConverter_Factory create(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<IdentifierConverter> identifierConverterProvider,
      Provider<ExtensionConverter> extensionConverterProvider) {
    return new PatientConverter_Factory(
        humanNameConverterProvider, identifierConverterProvider, extensionConverterProvider);
  }

  public static PatientConverter newPatientConverter(HumanNameConverter humanNameConverter,
      IdentifierConverter identifierConverter, ExtensionConverter extensionConverter) {
    return new PatientConverter(humanNameConverter, identifierConverter, extensionConverter);
  }
}
