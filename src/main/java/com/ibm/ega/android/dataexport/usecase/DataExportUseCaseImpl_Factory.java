/*
 * Builds DataExportUseCaseImpl from a Gson supplied through a Provider. get resolves the provider
 * on every call, so how many instances exist depends on whether the caller wraps this factory in a
 * scoping provider such as DoubleCheck. newDataExportUseCaseImpl takes an already resolved Gson.
 */
package com.ibm.ega.android.dataexport.usecase;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataExportUseCaseImpl_Factory implements Factory<DataExportUseCaseImpl> {
  private final Provider<Gson> gsonConverterProvider;

  public DataExportUseCaseImpl_Factory(Provider<Gson> gsonConverterProvider) {
    this.gsonConverterProvider = gsonConverterProvider;
  }

  @Override
  public DataExportUseCaseImpl get() {
    return provideInstance(gsonConverterProvider);
  }

  public static DataExportUseCaseImpl provideInstance(Provider<Gson> gsonConverterProvider) {
    return new DataExportUseCaseImpl(gsonConverterProvider.get());
  }

  public static DataExportUseCaseImpl_Factory create(Provider<Gson> gsonConverterProvider) {
    return new DataExportUseCaseImpl_Factory(gsonConverterProvider);
  }

  public static DataExportUseCaseImpl newDataExportUseCaseImpl(Gson gsonConverter) {
    return new DataExportUseCaseImpl(gsonConverter);
  }
}
