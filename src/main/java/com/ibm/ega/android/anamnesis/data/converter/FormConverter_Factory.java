/*
 * Produces FormConverter instances for Dagger, each wired to a QuestionConverter fetched from the
 * held provider when get() runs. create() wraps a provider, and the static helpers let callers
 * build one with or without going through a provider.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FormConverter_Factory implements Factory<FormConverter> {
  private final Provider<QuestionConverter> questionConverterProvider;

  public FormConverter_Factory(Provider<QuestionConverter> questionConverterProvider) {
    this.questionConverterProvider = questionConverterProvider;
  }

  @Override
  public FormConverter get() {
    return provideInstance(questionConverterProvider);
  }

  public static FormConverter provideInstance(
      Provider<QuestionConverter> questionConverterProvider) {
    return new FormConverter(questionConverterProvider.get());
  }

  public static FormConverter_Factory create(
      Provider<QuestionConverter> questionConverterProvider) {
    return new FormConverter_Factory(questionConverterProvider);
  }

  /**
   * Direct construction for callers that already hold a QuestionConverter, with no provider
   * lookup.
   */
  public static FormConverter newFormConverter(QuestionConverter questionConverter) {
    return new FormConverter(questionConverter);
  }
}
