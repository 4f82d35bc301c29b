/*
 * Supplies HumanNameConverter instances for Dagger. The converter needs no dependencies, so one
 * shared factory serves every caller, and each get call constructs a fresh converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class HumanNameConverter_Factory implements Factory<HumanNameConverter> {
  private static final HumanNameConverter_Factory INSTANCE = new HumanNameConverter_Factory();

  @Override
  public HumanNameConverter get() {
    return provideInstance();
  }

  public static HumanNameConverter provideInstance() {
    return new HumanNameConverter();
  }

  public static HumanNameConverter_Factory create() {
    return INSTANCE;
  }

  public static HumanNameConverter newHumanNameConverter() {
    return new HumanNameConverter();
  }
}
