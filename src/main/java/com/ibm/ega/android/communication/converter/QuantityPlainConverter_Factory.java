/*
 * Supplies QuantityPlainConverter objects for Dagger. The factory keeps no state, so create()
 * hands out the shared INSTANCE, and every get() or newQuantityPlainConverter call returns a
 * separate new converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class QuantityPlainConverter_Factory implements Factory<QuantityPlainConverter> {
  private static final QuantityPlainConverter_Factory INSTANCE = new QuantityPlainConverter_Factory();

  @Override
  public QuantityPlainConverter get() {
    return provideInstance();
  }

  public static QuantityPlainConverter provideInstance() {
    return new QuantityPlainConverter();
  }

  public static QuantityPlainConverter_Factory create() {
    return INSTANCE;
  }

  public static QuantityPlainConverter newQuantityPlainConverter() {
    return new QuantityPlainConverter();
  }
}
