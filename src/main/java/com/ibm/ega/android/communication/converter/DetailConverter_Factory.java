/*
 * Builds DetailConverter instances from a CodeableConceptConverter and a MoneyConverter. The
 * constructor or create stores both providers. Each get() calls provideInstance, which resolves
 * the two providers and constructs a new DetailConverter, while newDetailConverter takes the two
 * converters directly.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DetailConverter_Factory implements Factory<DetailConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  public DetailConverter_Factory(Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
  }

  @Override
  public DetailConverter get() {
    return provideInstance(codeableConceptConverterProvider, moneyConverterProvider);
  }

  public static DetailConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider) {
    // Providers are resolved left to right, codeable concept first and then money, once per call,
    // with no caching of the result.
    return new DetailConverter(codeableConceptConverterProvider.get(), moneyConverterProvider.get());
  }

  public static DetailConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider) {
    return new DetailConverter_Factory(codeableConceptConverterProvider, moneyConverterProvider);
  }

  public static DetailConverter newDetailConverter(
      CodeableConceptConverter codeableConceptConverter, MoneyConverter moneyConverter) {
    return new DetailConverter(codeableConceptConverter, moneyConverter);
  }
}
