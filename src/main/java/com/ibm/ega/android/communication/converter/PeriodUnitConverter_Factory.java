/*
 * Supplies PeriodUnitConverter objects for Dagger. The converter needs no dependencies, so one
 * stateless factory in INSTANCE serves every create() call, while get() and newPeriodUnitConverter
 * build a new converter each time.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodUnitConverter_Factory implements Factory<PeriodUnitConverter> {
  private static final PeriodUnitConverter_Factory INSTANCE = new PeriodUnitConverter_Factory();

  @Override
  public PeriodUnitConverter get() {
    return provideInstance();
  }

  public static PeriodUnitConverter provideInstance() {
    return new PeriodUnitConverter();
  }

  public static PeriodUnitConverter_Factory create() {
    return INSTANCE;
  }

  public static PeriodUnitConverter newPeriodUnitConverter() {
    return new PeriodUnitConverter();
  }
}
