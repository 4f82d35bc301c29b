/*
 * Builds DentalClaimConverter objects for Dagger from four providers: human name, information,
 * money and period converters. The providers are stored at construction, and each get() forwards
 * to provideInstance. That method resolves one instance from every provider and passes them by
 * position to the converter constructor. create() returns a new factory over the given providers,
 * and newDentalClaimConverter takes converters that are already built.
 */
package com.ibm.ega.android.claim.converter;

import com.ibm.ega.android.communication.converter.HumanNameConverter;
import com.ibm.ega.android.communication.converter.InformationConverter;
import com.ibm.ega.android.communication.converter.MoneyConverter;
import com.ibm.ega.android.communication.converter.PeriodConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DentalClaimConverter_Factory implements Factory<DentalClaimConverter> {
  private final Provider<HumanNameConverter> humanNameConverterProvider;

  private final Provider<InformationConverter> informationConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<PeriodConverter> periodConverterProvider;

  /**
   * No provider is called here; resolution waits until get().
   */
  public DentalClaimConverter_Factory(Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<InformationConverter> informationConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider, Provider<PeriodConverter> periodConverterProvider) {
    this.humanNameConverterProvider = humanNameConverterProvider;
    this.informationConverterProvider = informationConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.periodConverterProvider = periodConverterProvider;
  }

  @Override
  public DentalClaimConverter get() {
    return provideInstance(humanNameConverterProvider, informationConverterProvider, moneyConverterProvider, periodConverterProvider);
  }

  public static DentalClaimConverter provideInstance(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<InformationConverter> informationConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider, Provider<PeriodConverter> periodConverterProvider) {
    // The provider order here (human name, information, money, period) must follow the
    // DentalClaimConverter constructor. Each call yields a new converter, whose dependencies are
    // as new or as shared as their bindings' scopes make them.
    return new DentalClaimConverter(humanNameConverterProvider.get(), informationConverterProvider.get(), moneyConverterProvider.get(), periodConverterProvider.get());
  }

  public static DentalClaimConverter_Factory create(
      Provider<HumanNameConverter> humanNameConverterProvider,
      Provider<InformationConverter> informationConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider, Provider<PeriodConverter> periodConverterProvider) {
    return new DentalClaimConverter_Factory(humanNameConverterProvider, informationConverterProvider, moneyConverterProvider, periodConverterProvider);
  }

  public static DentalClaimConverter newDentalClaimConverter(HumanNameConverter humanNameConverter,
      InformationConverter informationConverter, MoneyConverter moneyConverter,
      PeriodConverter periodConverter) {
    // Bypasses the providers; the four arguments go straight to the constructor in the same order.
    return new DentalClaimConverter(humanNameConverter, informationConverter, moneyConverter, periodConverter);
  }
}
