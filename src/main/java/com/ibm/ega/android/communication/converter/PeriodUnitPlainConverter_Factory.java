/*
 * Supplies PeriodUnitPlainConverter objects for Dagger. The factory holds no state, so create()
 * returns the same INSTANCE on every call. Each get() or newPeriodUnitPlainConverter call returns
 * a separate, newly built converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodUnitPlainConverter_Factory implements Factory<PeriodUnitPlainConverter> {
  private static final PeriodUnitPlainConverter_Factory INSTANCE = new PeriodUnitPlainConverter_Factory();

  @Override
  public PeriodUnitPlainConverter get() {
    return provideInstance();
  }

  public static PeriodUnitPlainConverter provideInstance() {
    return new PeriodUnitPlainConverter();
  }

  public static PeriodUnitPlainConverter_Factory create() {
    return INSTANCE;
  }

  public static PeriodUnitPlainConverter newPeriodUnitPlainConverter() {
    return new PeriodUnitPlainConverter();
  }
}
