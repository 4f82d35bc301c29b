/*
 * Builds HospitalizationConverter objects around a CodeableConceptConverter. The constructor or
 * create() captures the provider, get() forwards to provideInstance, and provideInstance resolves
 * the provider once per call and constructs a new converter.
 */
package com.ibm.ega.encounter.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HospitalizationConverter_Factory
    implements Factory<HospitalizationConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  public HospitalizationConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
  }

  @Override
  public HospitalizationConverter get() {
    return provideInstance(codeableConceptConverterProvider);
  }

  public static HospitalizationConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new HospitalizationConverter(codeableConceptConverterProvider.get());
  }

  public static HospitalizationConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider) {
    return new HospitalizationConverter_Factory(codeableConceptConverterProvider);
  }

  /**
   * Takes a CodeableConceptConverter that is already resolved, so no Provider lookup happens and
   * the caller can hand one converter object to several instances.
   */
  public static HospitalizationConverter newHospitalizationConverter(
      CodeableConceptConverter codeableConceptConverter) {
    return new HospitalizationConverter(codeableConceptConverter);
  }
}
