/*
 * Builds ExtensionPlainConverter instances from plain variants of the coding, period and timing
 * converters; unlike ExtensionConverter, it takes no reference converter. The constructor or
 * create stores the three providers. Each get() resolves them through provideInstance into a new
 * converter, and newExtensionPlainConverter accepts ready instances.
 */
package com.ibm.ega.android.communication.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExtensionPlainConverter_Factory implements Factory<ExtensionPlainConverter> {
  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  private final Provider<PeriodPlainConverter> periodPlainConverterProvider;

  /**
   * Despite its name, this holds a provider of TimingPlainConverter, which is what the
   * ExtensionPlainConverter constructor receives third.
   */
  private final Provider<TimingPlainConverter> timingConverterProvider;

  public ExtensionPlainConverter_Factory(
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<PeriodPlainConverter> periodPlainConverterProvider,
      Provider<TimingPlainConverter> timingConverterProvider) {
    this.codingPlainConverterProvider = codingPlainConverterProvider;
    this.periodPlainConverterProvider = periodPlainConverterProvider;
    this.timingConverterProvider = timingConverterProvider;
  }

  @Override
  public ExtensionPlainConverter get() {
    return provideInstance(codingPlainConverterProvider, periodPlainConverterProvider, timingConverterProvider);
  }

  public static ExtensionPlainConverter provideInstance(
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<PeriodPlainConverter> periodPlainConverterProvider,
      Provider<TimingPlainConverter> timingConverterProvider) {
    // Resolves coding, then period, then timing once each per call, and returns a fresh
    // ExtensionPlainConverter every time.
    return new ExtensionPlainConverter(codingPlainConverterProvider.get(), periodPlainConverterProvider.get(), timingConverterProvider.get());
  }

  public static ExtensionPlainConverter_Factory create(
      Provider<CodingPlainConverter> codingPlainConverterProvider,
      Provider<PeriodPlainConverter> periodPlainConverterProvider,
      Provider<TimingPlainConverter> timingConverterProvider) {
    return new ExtensionPlainConverter_Factory(codingPlainConverterProvider, periodPlainConverterProvider, timingConverterProvider);
  }

  public static ExtensionPlainConverter newExtensionPlainConverter(
      CodingPlainConverter codingPlainConverter, PeriodPlainConverter periodPlainConverter,
      TimingPlainConverter timingConverter) {
    return new ExtensionPlainConverter(codingPlainConverter, periodPlainConverter, timingConverter);
  }
}
