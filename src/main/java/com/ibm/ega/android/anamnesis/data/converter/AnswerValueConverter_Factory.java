/*
 * Builds AnswerValueConverter objects for Dagger from a CodingConverter provider. get() delegates
 * to the static provideInstance, which asks the provider for a CodingConverter at that moment and
 * passes it to the constructor. That makes this the link AnswerConverter_Factory reaches when it
 * resolves its own dependency.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.coding.CodingConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerValueConverter_Factory implements Factory<AnswerValueConverter> {
  private final Provider<CodingConverter> codingConverterProvider;

  public AnswerValueConverter_Factory(Provider<CodingConverter> codingConverterProvider) {
    this.codingConverterProvider = codingConverterProvider;
  }

  @Override
  public AnswerValueConverter get() {
    return provideInstance(codingConverterProvider);
  }

  public static AnswerValueConverter provideInstance(
      Provider<CodingConverter> codingConverterProvider) {
    // The provider is queried per call, so each new AnswerValueConverter receives whatever
    // instance the provider hands out then.
    return new AnswerValueConverter(codingConverterProvider.get());
  }

  public static AnswerValueConverter_Factory create(
      Provider<CodingConverter> codingConverterProvider) {
    return new AnswerValueConverter_Factory(codingConverterProvider);
  }

  public static AnswerValueConverter newAnswerValueConverter(CodingConverter codingConverter) {
    return new AnswerValueConverter(codingConverter);
  }
}
