/*
 * Builds ContentConverter objects from a CodeableConceptConverter and a QuantityConverter. create
 * wraps one Provider for each. Every get passes them to provideInstance, which resolves both and
 * calls the constructor, so each call yields a new ContentConverter. newContentConverter takes the
 * two converters directly.
 */
package com.ibm.ega.android.medication.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptConverter;
import com.ibm.ega.android.communication.converter.QuantityConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContentConverter_Factory implements Factory<ContentConverter> {
  private final Provider<CodeableConceptConverter> codeableConceptConverterProvider;

  private final Provider<QuantityConverter> quantityConverterProvider;

  public ContentConverter_Factory(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    this.codeableConceptConverterProvider = codeableConceptConverterProvider;
    this.quantityConverterProvider = quantityConverterProvider;
  }

  @Override
  public ContentConverter get() {
    return provideInstance(codeableConceptConverterProvider, quantityConverterProvider);
  }

  public static ContentConverter provideInstance(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    // The codeable concept provider is resolved before the quantity provider, matching the
    // constructor's parameter order. The two types differ, so swapping them would not compile.
    return new ContentConverter(
        codeableConceptConverterProvider.get(), quantityConverterProvider.get());
  }

  public static ContentConverter_Factory create(
      Provider<CodeableConceptConverter> codeableConceptConverterProvider,
      Provider<QuantityConverter> quantityConverterProvider) {
    return new ContentConverter_Factory(codeableConceptConverterProvider, quantityConverterProvider);
  }

  /**
   * Skips provider lookup entirely, for callers that already hold both converters.
   */
  public static ContentConverter newContentConverter(
      CodeableConceptConverter codeableConceptConverter, QuantityConverter quantityConverter) {
    return new ContentConverter(codeableConceptConverter, quantityConverter);
  }
}
