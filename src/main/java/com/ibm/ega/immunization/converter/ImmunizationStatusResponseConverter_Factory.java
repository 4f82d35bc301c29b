/*
 * Supplies ImmunizationStatusResponseConverter objects from a CodeableConceptPlainConverter
 * provider. Each get() passes through provideInstance, which reads the provider then and wraps its
 * value in a new response converter. create builds the factory, and
 * newImmunizationStatusResponseConverter accepts a ready converter.
 */
package com.ibm.ega.immunization.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ImmunizationStatusResponseConverter_Factory implements Factory<ImmunizationStatusResponseConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public ImmunizationStatusResponseConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Stored without being called, so building the factory does not yet require the plain
    // converter to exist.
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public ImmunizationStatusResponseConverter get() {
    return provideInstance(codeableConceptPlainConverterProvider);
  }

  public static ImmunizationStatusResponseConverter provideInstance(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // A new response converter is created on every call, even when the provider returns the same
    // plain converter each time.
    return new ImmunizationStatusResponseConverter(codeableConceptPlainConverterProvider.get());
  }

  public static ImmunizationStatusResponseConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new ImmunizationStatusResponseConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static ImmunizationStatusResponseConverter newImmunizationStatusResponseConverter(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new ImmunizationStatusResponseConverter(codeableConceptPlainConverter);
  }
}
