/*
 * Provides QuestionConverter objects for Dagger, each built around a CodingPlainConverter
 * requested from the stored provider during get(). This factory is the lowest step of the
 * questionnaire chain shown here: section converters need form converters, and form converters
 * need question converters. create() and newQuestionConverter cover the provider-based and direct
 * construction paths.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.coding.CodingPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionConverter_Factory implements Factory<QuestionConverter> {
  private final Provider<CodingPlainConverter> codingPlainConverterProvider;

  public QuestionConverter_Factory(Provider<CodingPlainConverter> codingPlainConverterProvider) {
    this.codingPlainConverterProvider = codingPlainConverterProvider;
  }

  @Override
  public QuestionConverter get() {
    return provideInstance(codingPlainConverterProvider);
  }

  public static QuestionConverter provideInstance(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    // The dependency is resolved lazily, only when an instance is actually requested, not when the
    // factory is created.
    return new QuestionConverter(codingPlainConverterProvider.get());
  }

  public static QuestionConverter_Factory create(
      Provider<CodingPlainConverter> codingPlainConverterProvider) {
    return new QuestionConverter_Factory(codingPlainConverterProvider);
  }

  public static QuestionConverter newQuestionConverter(CodingPlainConverter codingPlainConverter) {
    return new QuestionConverter(codingPlainConverter);
  }
}
