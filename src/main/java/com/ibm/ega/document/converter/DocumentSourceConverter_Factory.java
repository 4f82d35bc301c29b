/*
 * Produces DocumentSourceConverter objects, each built around the CodingConverter obtained from
 * the stored provider, with a new converter created on every get.
 */
package com.ibm.ega.document.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DocumentSourceConverter_Factory implements Factory<DocumentSourceConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public DocumentSourceConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public DocumentSourceConverter get() {
    return provideInstance(codingConverterProvider);
  }

  public static DocumentSourceConverter provideInstance(Provider<CodingConverter> codingConverterProvider) {
    return new DocumentSourceConverter(codingConverterProvider.get());
  }

  /**
   * Only stores the provider; no CodingConverter is requested until get or provideInstance runs.
   */
  public static DocumentSourceConverter_Factory create(Provider<CodingConverter> codingConverterProvider) {
    return new DocumentSourceConverter_Factory(codingConverterProvider);
  }

  /**
   * For callers that already hold a CodingConverter and need no provider lookup.
   */
  public static DocumentSourceConverter newDocumentSourceConverter(CodingConverter codingConverter) {
    return new DocumentSourceConverter(codingConverter);
  }
}
