/*
 * Supplies PractitionerDetailDataSourceTransformer objects through Dagger's Factory interface,
 * each wrapping a PractitionerDetailConverter. The converter provider is resolved on every get
 * call through provideInstance, not when the factory is built. A new transformer is made per call
 * around whatever converter the provider hands back. If that provider is a
 * PractitionerDetailConverter_Factory, whose get builds a converter each time, the converter is
 * new as well.
 */
package com.ibm.ega.android.practitioner.data.repositories.practitionerdetail;

import com.ibm.ega.android.practitioner.converter.PractitionerDetailConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PractitionerDetailDataSourceTransformer_Factory implements Factory<PractitionerDetailDataSourceTransformer> {
  private final Provider<PractitionerDetailConverter> converterProvider;

  public PractitionerDetailDataSourceTransformer_Factory(
      Provider<PractitionerDetailConverter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public PractitionerDetailDataSourceTransformer get() {
    return provideInstance(converterProvider);
  }

  public static PractitionerDetailDataSourceTransformer provideInstance(
      Provider<PractitionerDetailConverter> converterProvider) {
    return new PractitionerDetailDataSourceTransformer(converterProvider.get());
  }

  public static PractitionerDetailDataSourceTransformer_Factory create(
      Provider<PractitionerDetailConverter> converterProvider) {
    return new PractitionerDetailDataSourceTransformer_Factory(converterProvider);
  }

  public static PractitionerDetailDataSourceTransformer newPractitionerDetailDataSourceTransformer(
      PractitionerDetailConverter converter) {
    return new PractitionerDetailDataSourceTransformer(converter);
  }
}
