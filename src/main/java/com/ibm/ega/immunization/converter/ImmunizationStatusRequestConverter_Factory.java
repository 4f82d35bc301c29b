/*
 * Supplies ImmunizationStatusRequestConverter objects from one VaccinationAdministrationConverter
 * provider. get() delegates to provideInstance, which reads the provider on each call and wraps
 * the result in a new request converter. create builds the factory, and
 * newImmunizationStatusRequestConverter takes an existing converter instead of a provider.
 */
package com.ibm.ega.immunization.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationStatusRequestConverter_Factory implements Factory<ImmunizationStatusRequestConverter> {
  private final Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider;

  public ImmunizationStatusRequestConverter_Factory(
      Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider) {
    // The provider is kept unread, so the dependency is resolved only when get() runs.
    this.vaccinationAdministrationConverterProvider = vaccinationAdministrationConverterProvider;
  }

  @Override
  public ImmunizationStatusRequestConverter get() {
    return provideInstance(vaccinationAdministrationConverterProvider);
  }

  public static ImmunizationStatusRequestConverter provideInstance(
      Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider) {
    // The provider is read once per call, and every call returns a distinct request converter.
    return new ImmunizationStatusRequestConverter(vaccinationAdministrationConverterProvider.get());
  }

  public static ImmunizationStatusRequestConverter_Factory create(
      Provider<VaccinationAdministrationConverter> vaccinationAdministrationConverterProvider) {
    return new ImmunizationStatusRequestConverter_Factory(vaccinationAdministrationConverterProvider);
  }

  public static ImmunizationStatusRequestConverter newImmunizationStatusRequestConverter(
      VaccinationAdministrationConverter vaccinationAdministrationConverter) {
    return new ImmunizationStatusRequestConverter(vaccinationAdministrationConverter);
  }
}
