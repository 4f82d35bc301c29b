/*
 * Builds DosageConverter instances from a QuantityConverter and a TimingConverter. The providers
 * are stored at construction. Each get() routes through provideInstance, which resolves both and
 * builds a new DosageConverter, while newDosageConverter accepts ready instances.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DosageConverter_Factory implements Factory<DosageConverter> {
  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<TimingConverter> timingConverterProvider;

  public DosageConverter_Factory(Provider<QuantityConverter> quantityConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    this.quantityConverterProvider = quantityConverterProvider;
    this.timingConverterProvider = timingConverterProvider;
  }

  @Override
  public DosageConverter get() {
    return provideInstance(quantityConverterProvider, timingConverterProvider);
  }

  public static DosageConverter provideInstance(
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    // The quantity provider is called before the timing provider. Each call creates a separate
    // DosageConverter, even when both providers return shared instances.
    return new DosageConverter(quantityConverterProvider.get(), timingConverterProvider.get());
  }

  public static DosageConverter_Factory create(
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<TimingConverter> timingConverterProvider) {
    return new DosageConverter_Factory(quantityConverterProvider, timingConverterProvider);
  }

  public static DosageConverter newDosageConverter(QuantityConverter quantityConverter,
      TimingConverter timingConverter) {
    return new DosageConverter(quantityConverter, timingConverter);
  }
}
