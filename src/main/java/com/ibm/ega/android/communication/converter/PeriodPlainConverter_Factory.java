/*
 * Supplies PeriodPlainConverter objects for Dagger. It has no dependencies, so create() always
 * hands out the one shared INSTANCE factory, and every get() or newPeriodPlainConverter call
 * returns a newly built converter.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class PeriodPlainConverter_Factory implements Factory<PeriodPlainConverter> {
  private static final PeriodPlainConverter_Factory INSTANCE = new PeriodPlainConverter_Factory();

  @Override
  public PeriodPlainConverter get() {
    return provideInstance();
  }

  public static PeriodPlainConverter provideInstance() {
    return new PeriodPlainConverter();
  }

  public static PeriodPlainConverter_Factory create() {
    return INSTANCE;
  }

  public static PeriodPlainConverter newPeriodPlainConverter() {
    return new PeriodPlainConverter();
  }
}
