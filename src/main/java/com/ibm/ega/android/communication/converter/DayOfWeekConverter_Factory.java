/*
 * Supplies DayOfWeekConverter with no dependencies. create shares the single INSTANCE, while get
 * and both static methods construct a new converter on each call.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

public final class DayOfWeekConverter_Factory implements Factory<DayOfWeekConverter> {
  private static final DayOfWeekConverter_Factory INSTANCE = new DayOfWeekConverter_Factory();

  @Override
  public DayOfWeekConverter get() {
    return provideInstance();
  }

  public static DayOfWeekConverter provideInstance() {
    return new DayOfWeekConverter();
  }

  public static DayOfWeekConverter_Factory create() {
    return INSTANCE;
  }

  public static DayOfWeekConverter newDayOfWeekConverter() {
    return new DayOfWeekConverter();
  }
}
