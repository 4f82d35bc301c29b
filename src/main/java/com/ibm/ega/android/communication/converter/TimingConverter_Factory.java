/*
 * Builds TimingConverter objects for Dagger from a CodeableConceptConverter and a RepeatConverter.
 * The RepeatConverter is itself assembled by RepeatConverter_Factory, so one timing build can set
 * off that factory's provider lookups. get() forwards to provideInstance, which resolves both
 * providers per call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimingConverter_Factory implements Factory<TimingConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<RepeatConverter> repeatConverterProvider;

  public TimingConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RepeatConverter> repeatConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.repeatConverterProvider = repeatConverterProvider;
  }

  @Override
  public TimingConverter get() {
    return provideInstance(codeableConceptConverterProvider, repeatConverterProvider);
  }

  public static TimingConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RepeatConverter> repeatConverterProvider) {
    // The codeable concept converter comes first and the repeat converter second, and the
    // providers are queried left to right in that order. A new TimingConverter is returned each
    // time.
    return new TimingConverter(codeableConceptConverterProvider.get(), repeatConverterProvider.get());
  }

  public static TimingConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RepeatConverter> repeatConverterProvider) {
    // Stores the providers without calling them; failures in resolving dependencies appear only at
    // get().
    return new TimingConverter_Factory(codeableConceptConverterProvider, repeatConverterProvider);
  }

  public static TimingConverter newTimingConverter(
      CodeableConceptConverter codeableConceptConverter, RepeatConverter repeatConverter) {
    return new TimingConverter(codeableConceptConverter, repeatConverter);
  }
}
