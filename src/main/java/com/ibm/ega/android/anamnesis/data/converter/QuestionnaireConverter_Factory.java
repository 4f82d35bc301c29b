/*
 * Creates QuestionnaireConverter instances for Dagger at the top of a chain spelled out by the
 * sibling factories. A questionnaire converter takes a section converter, which takes a form
 * converter, which takes a question converter. Each get() resolves only the immediate
 * QuestionnaireSectionConverter through its provider, leaving deeper levels to their own
 * factories.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireConverter_Factory implements Factory<QuestionnaireConverter> {
  private final Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider;

  public QuestionnaireConverter_Factory(
      Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider) {
    this.questionnaireSectionConverterProvider = questionnaireSectionConverterProvider;
  }

  @Override
  public QuestionnaireConverter get() {
    return provideInstance(questionnaireSectionConverterProvider);
  }

  public static QuestionnaireConverter provideInstance(
      Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider) {
    // Calling the provider here, rather than in the constructor, defers building the whole
    // section-form-question chain until a converter is needed.
    return new QuestionnaireConverter(questionnaireSectionConverterProvider.get());
  }

  public static QuestionnaireConverter_Factory create(
      Provider<QuestionnaireSectionConverter> questionnaireSectionConverterProvider) {
    return new QuestionnaireConverter_Factory(questionnaireSectionConverterProvider);
  }

  public static QuestionnaireConverter newQuestionnaireConverter(
      QuestionnaireSectionConverter questionnaireSectionConverter) {
    return new QuestionnaireConverter(questionnaireSectionConverter);
  }
}
