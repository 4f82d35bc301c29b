/*
 * Creates CheckupStatusRequestConverter objects, each built on a CheckupExaminationConverter, so
 * an examination converter must be obtainable before this one can be built. get resolves the
 * provider and builds a new converter per call; newCheckupStatusRequestConverter takes an already
 * built examination converter.
 */
package com.ibm.ega.android.procedure.converter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckupStatusRequestConverter_Factory implements Factory<CheckupStatusRequestConverter> {
  private final Provider<CheckupExaminationConverter> checkupExaminationConverterProvider;

  public CheckupStatusRequestConverter_Factory(
      Provider<CheckupExaminationConverter> checkupExaminationConverterProvider) {
    this.checkupExaminationConverterProvider = checkupExaminationConverterProvider;
  }

  @Override
  public CheckupStatusRequestConverter get() {
    return provideInstance(checkupExaminationConverterProvider);
  }

  public static CheckupStatusRequestConverter provideInstance(
      Provider<CheckupExaminationConverter> checkupExaminationConverterProvider) {
    return new CheckupStatusRequestConverter(checkupExaminationConverterProvider.get());
  }

  public static CheckupStatusRequestConverter_Factory create(
      Provider<CheckupExaminationConverter> checkupExaminationConverterProvider) {
    // create only stores the provider; the examination converter is first requested when get runs.
    return new CheckupStatusRequestConverter_Factory(checkupExaminationConverterProvider);
  }

  public static CheckupStatusRequestConverter newCheckupStatusRequestConverter(
      CheckupExaminationConverter checkupExaminationConverter) {
    return new CheckupStatusRequestConverter(checkupExaminationConverter);
  }
}
