/*
 * Builds IngredientConverter objects from a shared CodeableConceptConverter and a RatioConverter
 * from this package. The factory keeps both Providers passed to create. get routes through
 * provideInstance, which resolves them in constructor order and returns a new IngredientConverter
 * each time. newIngredientConverter does the same from converters the caller already holds.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IngredientConverter_Factory implements Factory<IngredientConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  /**
   * RatioConverter comes from this package, not from the communication converters. Its provider is
   * resolved only when get is called.
   */
  private final Provider<RatioConverter> ratioConverterProvider;

  public IngredientConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RatioConverter> ratioConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.ratioConverterProvider = ratioConverterProvider;
  }

  @Override
  public IngredientConverter get() {
    return provideInstance(codeableConceptConverterProvider, ratioConverterProvider);
  }

  public static IngredientConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RatioConverter> ratioConverterProvider) {
    return new IngredientConverter(
        codeableConceptConverterProvider.get(), ratioConverterProvider.get());
  }

  public static IngredientConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<RatioConverter> ratioConverterProvider) {
    return new IngredientConverter_Factory(codeableConceptConverterProvider, ratioConverterProvider);
  }

  public static IngredientConverter newIngredientConverter(
      CodeableConceptConverter codeableConceptConverter, RatioConverter ratioConverter) {
    return new IngredientConverter(codeableConceptConverter, ratioConverter);
  }
}
