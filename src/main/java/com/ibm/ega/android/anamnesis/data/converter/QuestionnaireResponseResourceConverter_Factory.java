/*
 * Assembles QuestionnaireResponseResourceConverter instances for Dagger from three collaborators:
 * a MetaConverter, a ReferenceConverter and an AnswerConverter. Each comes from its own provider
 * when get() runs. The AnswerConverter provider is typically served by AnswerConverter_Factory,
 * which in turn pulls an AnswerValueConverter and a CodingConverter. The result is that one get()
 * here can trigger construction down that whole chain.
 */
package com.ibm.ega.android.anamnesis.data.converter;

import com.ibm.ega.android.communication.converter.MetaConverter;
import com.ibm.ega.android.communication.converter.ReferenceConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class QuestionnaireResponseResourceConverter_Factory implements Factory<QuestionnaireResponseResourceConverter> {
  /**
   * The three providers are held unchanged for the factory's lifetime and queried anew on each
   * get().
   */
  private final Provider<MetaConverter> metaConverterProvider;

  private final Provider<ReferenceConverter> referenceConverterProvider;

  private final Provider<AnswerConverter> answerConverterProvider;

  public QuestionnaireResponseResourceConverter_Factory(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<AnswerConverter> answerConverterProvider) {
    this.metaConverterProvider = metaConverterProvider;
    this.referenceConverterProvider = referenceConverterProvider;
    this.answerConverterProvider = answerConverterProvider;
  }

  @Override
  public QuestionnaireResponseResourceConverter get() {
    // Every call yields a new converter; whether its collaborators are shared depends only on how
    // the providers are scoped.
    return provideInstance(metaConverterProvider, referenceConverterProvider, answerConverterProvider);
  }

  public static QuestionnaireResponseResourceConverter provideInstance(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<AnswerConverter> answerConverterProvider) {
    // Providers are invoked left to right in the constructor's parameter order: meta, reference,
    // then answer. Reordering the arguments would pass the wrong types and fail to compile.
    return new QuestionnaireResponseResourceConverter(metaConverterProvider.get(), referenceConverterProvider.get(), answerConverterProvider.get());
  }

  public static QuestionnaireResponseResourceConverter_Factory create(
      Provider<MetaConverter> metaConverterProvider,
      Provider<ReferenceConverter> referenceConverterProvider,
      Provider<AnswerConverter> answerConverterProvider) {
    return new QuestionnaireResponseResourceConverter_Factory(metaConverterProvider, referenceConverterProvider, answerConverterProvider);
  }

  /**
   * Builds one directly from already constructed collaborators, bypassing all three providers.
   */
  public static QuestionnaireResponseResourceConverter newQuestionnaireResponseResourceConverter(
      MetaConverter metaConverter, ReferenceConverter referenceConverter,
      AnswerConverter answerConverter) {
    return new QuestionnaireResponseResourceConverter(metaConverter, referenceConverter, answerConverter);
  }
}
