/*
 * Supplies AnswerConverter instances through Dagger's Factory interface. Each get() pulls an
 * AnswerValueConverter from the stored provider and wraps a new converter around it. create()
 * turns a provider into a factory, while newAnswerConverter skips providers when the dependency is
 * already at hand.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnswerConverter_Factory implements Factory<AnswerConverter> {
  private final Provider<AnswerValueConverter> answerValueConverterProvider;

  public AnswerConverter_Factory(Provider<AnswerValueConverter> answerValueConverterProvider) {
    this.answerValueConverterProvider = answerValueConverterProvider;
  }

  @Override
  public AnswerConverter get() {
    // A new AnswerConverter is built on every call; only the provider decides whether its
    // dependency is reused.
    return provideInstance(answerValueConverterProvider);
  }

  public static AnswerConverter provideInstance(
      Provider<AnswerValueConverter> answerValueConverterProvider) {
    return new AnswerConverter(answerValueConverterProvider.get());
  }

  public static AnswerConverter_Factory create(
      Provider<AnswerValueConverter> answerValueConverterProvider) {
    return new AnswerConverter_Factory(answerValueConverterProvider);
  }

  public static AnswerConverter newAnswerConverter(AnswerValueConverter answerValueConverter) {
    return new AnswerConverter(answerValueConverter);
  }
}
