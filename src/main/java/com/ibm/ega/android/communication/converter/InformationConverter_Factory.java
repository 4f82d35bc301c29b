/*
 * Supplies InformationConverter instances for Dagger, each one built around a PeriodConverter. The
 * PeriodConverter provider is only resolved inside provideInstance, so every get call asks it
 * again and constructs a new InformationConverter. newInformationConverter instead accepts a
 * PeriodConverter the caller already holds.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InformationConverter_Factory implements Factory<InformationConverter> {
  private final Provider<PeriodConverter> periodConverterProvider;

  public InformationConverter_Factory(Provider<PeriodConverter> periodConverterProvider) {
    this.periodConverterProvider = periodConverterProvider;
  }

  @Override
  public InformationConverter get() {
    return provideInstance(periodConverterProvider);
  }

  public static InformationConverter provideInstance(
      Provider<PeriodConverter> periodConverterProvider) {
    return new InformationConverter(periodConverterProvider.get());
  }

  public static InformationConverter_Factory create(
      Provider<PeriodConverter> periodConverterProvider) {
    return new InformationConverter_Factory(periodConverterProvider);
  }

  public static InformationConverter newInformationConverter(PeriodConverter periodConverter) {
    return new InformationConverter(periodConverter);
  }
}
