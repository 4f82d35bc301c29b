/*
 * Supplies RatioConverter objects built around a single QuantityConverter. The QuantityConverter
 * is either taken from a provider on each get() or passed directly to newRatioConverter.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.QuantityConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RatioConverter_Factory implements Factory<RatioConverter> {
  private final Provider<QuantityConverter> quantityConverterProvider;

  public RatioConverter_Factory(Provider<QuantityConverter> quantityConverterProvider) {
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public RatioConverter get() {
    return provideInstance(quantityConverterProvider);
  }

  public static RatioConverter provideInstance(Provider<QuantityConverter> quantityConverterProvider) {
    // A new RatioConverter is created on every call, even if the provider hands back the same
    // QuantityConverter each time.
    return new RatioConverter(quantityConverterProvider.get());
  }

  public static RatioConverter_Factory create(Provider<QuantityConverter> quantityConverterProvider) {
    return new RatioConverter_Factory(quantityConverterProvider);
  }

  public static RatioConverter newRatioConverter(QuantityConverter quantityConverter) {
    return new RatioConverter(quantityConverter);
  }
}
