/*
 * Builds RangePlainConverter objects for Dagger around a QuantityPlainConverter. It mirrors
 * RangeConverter_Factory but depends on the plain quantity converter rather than
 * QuantityConverter. get() forwards to provideInstance, and newRangePlainConverter takes the
 * dependency directly.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangePlainConverter_Factory implements Factory<RangePlainConverter> {
  private final Provider<QuantityPlainConverter> quantityPlainConverterProvider;

  public RangePlainConverter_Factory(
      Provider<QuantityPlainConverter> quantityPlainConverterProvider) {
    this.quantityPlainConverterProvider = quantityPlainConverterProvider;
  }

  @Override
  public RangePlainConverter get() {
    return provideInstance(quantityPlainConverterProvider);
  }

  public static RangePlainConverter provideInstance(
      Provider<QuantityPlainConverter> quantityPlainConverterProvider) {
    // The provider is asked once per build. Whether builds share one QuantityPlainConverter
    // depends on that provider, not on this factory.
    return new RangePlainConverter(quantityPlainConverterProvider.get());
  }

  public static RangePlainConverter_Factory create(
      Provider<QuantityPlainConverter> quantityPlainConverterProvider) {
    return new RangePlainConverter_Factory(quantityPlainConverterProvider);
  }

  public static RangePlainConverter newRangePlainConverter(
      QuantityPlainConverter quantityPlainConverter) {
    return new RangePlainConverter(quantityPlainConverter);
  }
}
