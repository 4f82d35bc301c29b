/*
 * Supplies PeriodConverter objects for Dagger. The converter takes no dependencies, so the single
 * stateless factory in INSTANCE is shared, while get() and newPeriodConverter each build a new
 * converter per call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodConverter_Factory implements Factory<PeriodConverter> {
  private static final PeriodConverter_Factory INSTANCE = new PeriodConverter_Factory();

  @Override
  public PeriodConverter get() {
    return provideInstance();
  }

  public static PeriodConverter provideInstance() {
    return new PeriodConverter();
  }

  public static PeriodConverter_Factory create() {
    return INSTANCE;
  }

  public static PeriodConverter newPeriodConverter() {
    return new PeriodConverter();
  }
}
