/*
 * Supplies ItemConverter instances for Dagger from five providers: codeable concepts, details,
 * money, quantities and references. The create method keeps the providers unresolved. When get is
 * called, it forwards them to provideInstance, which resolves each one in turn and hands the five
 * results to the ItemConverter constructor. newItemConverter performs the same construction from
 * instances the caller supplies.
 */
package com.ibm.ega.android.communication.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ItemConverter_Factory implements Factory<ItemConverter> {
  /**
   * The five provider fields are stored without null checks. A missing provider only surfaces as a
   * NullPointerException when get first tries to resolve it.
   */
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<DetailConverter> detailConverterProvider;

  private final Provider<MoneyConverter> moneyConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  public ItemConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DetailConverter> detailConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.detailConverterProvider = detailConverterProvider;
    this.moneyConverterProvider = moneyConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
  }

  @Override
  public ItemConverter get() {
    return provideInstance(
        codeableConceptConverterProvider,
        detailConverterProvider,
        moneyConverterProvider,
        quantityConverterProvider,
        referenceConverterProvider);
  }

  /**
   * The providers are resolved left to right, in the ItemConverter constructor's parameter order:
   * codeable concept, detail, money, quantity, then reference. If, for example, the money provider
   * throws, the quantity and reference providers are never called and no ItemConverter is
   * returned.
   */
  public static ItemConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DetailConverter> detailConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ItemConverter(
        codeableConceptConverterProvider.get(),
        detailConverterProvider.get(),
        moneyConverterProvider.get(),
        quantityConverterProvider.get(),
        referenceConverterProvider.get());
  }

  public static ItemConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<DetailConverter> detailConverterProvider,
      Provider<MoneyConverter> moneyConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider) {
    return new ItemConverter_Factory(
        codeableConceptConverterProvider,
        detailConverterProvider,
        moneyConverterProvider,
        quantityConverterProvider,
        referenceConverterProvider);
  }

  /**
   * Bypasses the providers entirely, so it works wherever all five converters already exist, such
   * as in hand wiring or tests. Each call builds a new ItemConverter.
   */
  public static ItemConverter newItemConverter(
      CodeableConceptConverter codeableConceptConverter,
      DetailConverter detailConverter,
      MoneyConverter moneyConverter,
      QuantityConverter quantityConverter,
      ReferenceConverter referenceConverter) {
    return new ItemConverter(
        codeableConceptConverter,
        detailConverter,
        moneyConverter,
        quantityConverter,
        referenceConverter);
  }
}
