/*
 * Supplies QuestionnaireProgressConverter, which takes no dependencies. One shared factory object
 * therefore serves all requests, while each get() or direct call still constructs a fresh
 * converter.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

public final class QuestionnaireProgressConverter_Factory implements Factory<QuestionnaireProgressConverter> {
  private static final QuestionnaireProgressConverter_Factory INSTANCE = new QuestionnaireProgressConverter_Factory();

  @Override
  public QuestionnaireProgressConverter get() {
    return provideInstance();
  }

  public static QuestionnaireProgressConverter provideInstance() {
    return new QuestionnaireProgressConverter();
  }

  /**
   * Hands back the same factory object every time instead of allocating a new one.
   */
  public static QuestionnaireProgressConverter_Factory create() {
    return INSTANCE;
  }

  public static QuestionnaireProgressConverter newQuestionnaireProgressConverter() {
    return new QuestionnaireProgressConverter();
  }
}
