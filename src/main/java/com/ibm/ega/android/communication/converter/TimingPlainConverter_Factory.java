/*
 * Builds TimingPlainConverter objects for Dagger from a RepeatPlainConverter and a
 * CodeableConceptPlainConverter. It parallels TimingConverter_Factory but uses the plain variants
 * of both dependencies. get() forwards to provideInstance, which asks each provider once per
 * build, and newTimingPlainConverter accepts ready objects.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TimingPlainConverter_Factory implements Factory<TimingPlainConverter> {
  private final Provider<RepeatPlainConverter> repeatPlainConverterProvider;

  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public TimingPlainConverter_Factory(
      Provider<RepeatPlainConverter> repeatPlainConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.repeatPlainConverterProvider = repeatPlainConverterProvider;
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public TimingPlainConverter get() {
    return provideInstance(repeatPlainConverterProvider, codeableConceptPlainConverterProvider);
  }

  public static TimingPlainConverter provideInstance(
      Provider<RepeatPlainConverter> repeatPlainConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // The repeat converter is passed first here, while TimingConverter takes its codeable concept
    // converter first. Because the types differ, a swapped argument fails to compile. Each call
    // returns a new TimingPlainConverter.
    return new TimingPlainConverter(repeatPlainConverterProvider.get(), codeableConceptPlainConverterProvider.get());
  }

  public static TimingPlainConverter_Factory create(
      Provider<RepeatPlainConverter> repeatPlainConverterProvider,
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Only stores the two providers; RepeatPlainConverter and its own dependencies are not
    // resolved until get() is called.
    return new TimingPlainConverter_Factory(repeatPlainConverterProvider, codeableConceptPlainConverterProvider);
  }

  public static TimingPlainConverter newTimingPlainConverter(
      RepeatPlainConverter repeatPlainConverter,
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new TimingPlainConverter(repeatPlainConverter, codeableConceptPlainConverter);
  }
}
