/*
 * Supplies SurgeryDayConverter objects, which need no dependencies, through Dagger's Factory
 * interface.
 */
package com.ibm.ega.android.practitioner.converter;

import dagger.internal.Factory;

public final class SurgeryDayConverter_Factory implements Factory<SurgeryDayConverter> {
  /**
   * One shared factory with no fields; create always returns it, while get still constructs a new
   * converter on every call.
   */
  private static final SurgeryDayConverter_Factory INSTANCE = new SurgeryDayConverter_Factory();

  @Override
  public SurgeryDayConverter get() {
    return provideInstance();
  }

  public static SurgeryDayConverter provideInstance() {
    return new SurgeryDayConverter();
  }

  public static SurgeryDayConverter_Factory create() {
    return INSTANCE;
  }

  public static SurgeryDayConverter newSurgeryDayConverter() {
    return new SurgeryDayConverter();
  }
}
