/*
 * Supplies QuantityConverter objects for Dagger. No dependencies are needed, so create() always
 * returns the one stateless INSTANCE, while get() and newQuantityConverter each build a new
 * converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class QuantityConverter_Factory implements Factory<QuantityConverter> {
  private static final QuantityConverter_Factory INSTANCE = new QuantityConverter_Factory();

  @Override
  public QuantityConverter get() {
    return provideInstance();
  }

  public static QuantityConverter provideInstance() {
    return new QuantityConverter();
  }

  public static QuantityConverter_Factory create() {
    return INSTANCE;
  }

  public static QuantityConverter newQuantityConverter() {
    return new QuantityConverter();
  }
}
