/*
 * Creates CheckupExaminationConverter objects that each wrap a CodeableConceptPlainConverter. The
 * factory keeps only the provider. get asks that provider for a converter and builds a new
 * CheckupExaminationConverter around it on every call, while newCheckupExaminationConverter does
 * the same with a converter the caller already has.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupExaminationConverter_Factory implements Factory<CheckupExaminationConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public CheckupExaminationConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public CheckupExaminationConverter get() {
    return provideInstance(codeableConceptPlainConverterProvider);
  }

  public static CheckupExaminationConverter provideInstance(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // The provider is read here, not in the factory constructor, so each get call picks up
    // whatever instance the binding supplies at that moment.
    return new CheckupExaminationConverter(codeableConceptPlainConverterProvider.get());
  }

  public static CheckupExaminationConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new CheckupExaminationConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static CheckupExaminationConverter newCheckupExaminationConverter(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new CheckupExaminationConverter(codeableConceptPlainConverter);
  }
}
