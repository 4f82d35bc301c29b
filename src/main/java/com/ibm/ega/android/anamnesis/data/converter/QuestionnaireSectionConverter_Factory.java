/*
 * Produces QuestionnaireSectionConverter objects for Dagger, each wrapping a FormConverter that
 * the stored provider supplies when get() is called. It sits between
 * QuestionnaireConverter_Factory above and FormConverter_Factory below. create() wraps a provider,
 * and newQuestionnaireSectionConverter builds directly from a given FormConverter.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireSectionConverter_Factory implements Factory<QuestionnaireSectionConverter> {
  private final Provider<FormConverter> formConverterProvider;

  public QuestionnaireSectionConverter_Factory(Provider<FormConverter> formConverterProvider) {
    this.formConverterProvider = formConverterProvider;
  }

  @Override
  public QuestionnaireSectionConverter get() {
    return provideInstance(formConverterProvider);
  }

  public static QuestionnaireSectionConverter provideInstance(
      Provider<FormConverter> formConverterProvider) {
    // Resolving the FormConverter here triggers FormConverter_Factory, which in turn fetches a
    // QuestionConverter.
    return new QuestionnaireSectionConverter(formConverterProvider.get());
  }

  public static QuestionnaireSectionConverter_Factory create(
      Provider<FormConverter> formConverterProvider) {
    return new QuestionnaireSectionConverter_Factory(formConverterProvider);
  }

  public static QuestionnaireSectionConverter newQuestionnaireSectionConverter(
      FormConverter formConverter) {
    return new QuestionnaireSectionConverter(formConverter);
  }
}
