/*
 * Creates CheckupStatusResponseConverter objects from a CodeableConceptPlainConverter, the same
 * dependency CheckupExaminationConverter_Factory uses, whereas the request-side factory depends on
 * a CheckupExaminationConverter instead. Each get resolves the provider once and builds a new
 * converter; newCheckupStatusResponseConverter does this with a value the caller supplies.
 */
package com.ibm.ega.android.procedure.converter;

import com.ibm.ega.android.communication.converter.CodeableConceptPlainConverter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupStatusResponseConverter_Factory implements Factory<CheckupStatusResponseConverter> {
  private final Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider;

  public CheckupStatusResponseConverter_Factory(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    this.codeableConceptPlainConverterProvider = codeableConceptPlainConverterProvider;
  }

  @Override
  public CheckupStatusResponseConverter get() {
    return provideInstance(codeableConceptPlainConverterProvider);
  }

  public static CheckupStatusResponseConverter provideInstance(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    return new CheckupStatusResponseConverter(codeableConceptPlainConverterProvider.get());
  }

  public static CheckupStatusResponseConverter_Factory create(
      Provider<CodeableConceptPlainConverter> codeableConceptPlainConverterProvider) {
    // Returns a fresh factory per create call; unlike the dependency-free factories, it cannot be
    // one shared instance, because it holds a caller-supplied provider.
    return new CheckupStatusResponseConverter_Factory(codeableConceptPlainConverterProvider);
  }

  public static CheckupStatusResponseConverter newCheckupStatusResponseConverter(
      CodeableConceptPlainConverter codeableConceptPlainConverter) {
    return new CheckupStatusResponseConverter(codeableConceptPlainConverter);
  }
}
