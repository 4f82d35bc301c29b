/*
 * Builds RepeatConverter objects for Dagger from three dependencies: a DayOfWeekConverter, a
 * PeriodUnitConverter and a PeriodUnitPlainConverter, each held as a provider. get() forwards to
 * the static provideInstance, which asks each provider once and passes the results positionally in
 * that order. create() stores the providers without resolving them, and newRepeatConverter builds
 * from objects already in hand.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RepeatConverter_Factory implements Factory<RepeatConverter> {
  private final Provider<DayOfWeekConverter> dayOfWeekConverterProvider;

  /**
   * The unit converter and its plain variant are separate types with separate providers, and
   * RepeatConverter receives both.
   */
  private final Provider<PeriodUnitConverter> periodUnitConverterProvider;

  private final Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider;

  public RepeatConverter_Factory(Provider<DayOfWeekConverter> dayOfWeekConverterProvider,
      Provider<PeriodUnitConverter> periodUnitConverterProvider,
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider) {
    this.dayOfWeekConverterProvider = dayOfWeekConverterProvider;
    this.periodUnitConverterProvider = periodUnitConverterProvider;
    this.periodUnitPlainConverterProvider = periodUnitPlainConverterProvider;
  }

  @Override
  public RepeatConverter get() {
    return provideInstance(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider);
  }

  public static RepeatConverter provideInstance(
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider,
      Provider<PeriodUnitConverter> periodUnitConverterProvider,
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider) {
    // Arguments are evaluated left to right, so each build queries day of week, then period unit,
    // then period unit plain. The three types differ, so a misplaced argument is a compile error
    // rather than a silent swap.
    return new RepeatConverter(
        dayOfWeekConverterProvider.get(), 
        periodUnitConverterProvider.get(), 
        periodUnitPlainConverterProvider.get());
  }

  public static RepeatConverter_Factory create(
      Provider<DayOfWeekConverter> dayOfWeekConverterProvider,
      Provider<PeriodUnitConverter> periodUnitConverterProvider,
      Provider<PeriodUnitPlainConverter> periodUnitPlainConverterProvider) {
    // No provider is called here; dependency resolution waits until get().
    return new RepeatConverter_Factory(dayOfWeekConverterProvider, periodUnitConverterProvider, periodUnitPlainConverterProvider);
  }

  public static RepeatConverter newRepeatConverter(DayOfWeekConverter dayOfWeekConverter,
      PeriodUnitConverter periodUnitConverter, PeriodUnitPlainConverter periodUnitPlainConverter) {
    return new RepeatConverter(dayOfWeekConverter, periodUnitConverter, periodUnitPlainConverter);
  }
}
