/*
 * Builds RepeatPlainConverter objects for Dagger from a PeriodUnitPlainConverter and a
 * DayOfWeekConverter. It takes no PeriodUnitConverter, unlike RepeatConverter_Factory. get()
 * forwards to provideInstance, which resolves both providers on every call, and
 * newRepeatPlainConverter takes the two objects directly.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepeatPlainConverter_Factory implements Factory<RepeatPlainConverter> {
  private final Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  private final Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  public RepeatPlainConverter_Factory(
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider,
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider) {
    this.periodUnitPlainConverterProvider = periodUnitPlainConverterProvider;
    this.dayOfWeekConverterProvider = dayOfWeekConverterProvider;
  }

  @Override
  public RepeatPlainConverter get() {
    return provideInstance(periodUnitPlainConverterProvider, dayOfWeekConverterProvider);
  }

  public static RepeatPlainConverter provideInstance(
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider,
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider) {
    // The order here is period unit plain first, then day of week, which is the reverse of
    // RepeatConverter's leading day-of-week argument. Arguments are evaluated left to right, so
    // the providers are queried in that order on each build.
    return new RepeatPlainConverter(periodUnitPlainConverterProvider.get(), dayOfWeekConverterProvider.get());
  }

  public static RepeatPlainConverter_Factory create(
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider,
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider) {
    // Only stores the two providers; neither is called until get().
    return new RepeatPlainConverter_Factory(periodUnitPlainConverterProvider, dayOfWeekConverterProvider);
  }

  public static RepeatPlainConverter newRepeatPlainConverter(
      PeriodUnitPlainConverter periodUnitPlainConverter, DayOfWeekConverter dayOfWeekConverter) {
    return new RepeatPlainConverter(periodUnitPlainConverter, dayOfWeekConverter);
  }
}
