/*
 * Supplies MedicationClaimConverter instances for Dagger, each one built with a MoneyConverter. On
 * every call, get resolves the stored MoneyConverter provider through provideInstance and
 * constructs a new MedicationClaimConverter from it. The create method wraps a provider in a new
 * factory, and newMedicationClaimConverter takes a MoneyConverter directly.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicationClaimConverter_Factory implements Factory<MedicationClaimConverter> {
  private final Provider<MoneyConverter> moneyConverterProvider;

  public MedicationClaimConverter_Factory(Provider<MoneyConverter> moneyConverterProvider) {
    this.moneyConverterProvider = moneyConverterProvider;
  }

  @Override
  public MedicationClaimConverter get() {
    return provideInstance(moneyConverterProvider);
  }

  public static MedicationClaimConverter provideInstance(
      Provider<MoneyConverter> moneyConverterProvider) {
    return new MedicationClaimConverter(moneyConverterProvider.get());
  }

  public static MedicationClaimConverter_Factory create(
      Provider<MoneyConverter> moneyConverterProvider) {
    return new MedicationClaimConverter_Factory(moneyConverterProvider);
  }

  public static MedicationClaimConverter newMedicationClaimConverter(
      MoneyConverter moneyConverter) {
    return new MedicationClaimConverter(moneyConverter);
  }
}
