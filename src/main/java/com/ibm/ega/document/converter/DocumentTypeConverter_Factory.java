/*
 * Produces DocumentTypeConverter objects over a single CodingConverter dependency; each get asks
 * the provider for the CodingConverter and wraps it in a new converter.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentTypeConverter_Factory implements Factory<DocumentTypeConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public DocumentTypeConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public DocumentTypeConverter get() {
    // Routed through the static method, so both entry points share one way of building the
    // converter.
    return provideInstance(codingConverterProvider);
  }

  public static DocumentTypeConverter provideInstance(Provider<CodingConverter> codingConverterProvider) {
    return new DocumentTypeConverter(codingConverterProvider.get());
  }

  public static DocumentTypeConverter_Factory create(Provider<CodingConverter> codingConverterProvider) {
    return new DocumentTypeConverter_Factory(codingConverterProvider);
  }

  /**
   * Builds directly from a CodingConverter that is already resolved, bypassing the provider.
   */
  public static DocumentTypeConverter newDocumentTypeConverter(CodingConverter codingConverter) {
    return new DocumentTypeConverter(codingConverter);
  }
}
