/*
 * Builds RangeConverter objects for Dagger from one QuantityConverter, which is taken from the
 * stored provider on each get(). newRangeConverter accepts an existing QuantityConverter instead.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangeConverter_Factory implements Factory<RangeConverter> {
  private final Provider<QuantityConverter> quantityConverterProvider;

  public RangeConverter_Factory(Provider<QuantityConverter> quantityConverterProvider) {
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public RangeConverter get() {
    return provideInstance(quantityConverterProvider);
  }

  public static RangeConverter provideInstance(Provider<QuantityConverter> quantityConverterProvider) {
    // A new RangeConverter is made on every call, and the provider is asked for a
    // QuantityConverter each time.
    return new RangeConverter(quantityConverterProvider.get());
  }

  public static RangeConverter_Factory create(
      Provider<QuantityConverter> quantityConverterProvider) {
    return new RangeConverter_Factory(quantityConverterProvider);
  }

  public static RangeConverter newRangeConverter(QuantityConverter quantityConverter) {
    return new RangeConverter(quantityConverter);
  }
}
