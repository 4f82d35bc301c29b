/*
 * Supplies VaccinationAdministrationConverter objects from a CodeableConceptPlainConverter
 * provider. get() forwards to provideInstance, which reads the provider on each call and builds a
 * new converter around the value. create builds the factory, and
 * newVaccinationAdministrationConverter skips the provider.
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VaccinationAdministrationConverter_Factory implements Factory<VaccinationAdministrationConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public VaccinationAdministrationConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Holding the provider rather than its value defers creating the plain converter until get().
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public VaccinationAdministrationConverter get() {
    return provideInstance(codeableConceptPlainConverterProvider);
  }

  public static VaccinationAdministrationConverter provideInstance(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Each invocation yields a separate VaccinationAdministrationConverter instance.
    return new VaccinationAdministrationConverter(codeableConceptPlainConverterProvider.get());
  }

  public static VaccinationAdministrationConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new VaccinationAdministrationConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static VaccinationAdministrationConverter newVaccinationAdministrationConverter(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new VaccinationAdministrationConverter(codeableConceptPlainConverter);
  }
}
