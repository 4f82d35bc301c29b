/*
 * Builds MedicalCaseRepository instances for dependency injection from four providers: a network
 * data source, an entry converter, a model transformer and a cache. The get method resolves each
 * provider again and passes the results to the repository constructor in a fixed order. The static
 * helpers let callers build a factory from providers, or build a repository directly from values
 * they already hold. Nothing is cached here, so each get call creates a new repository unless the
 * caller wraps this factory in a scoping provider.
 */
package com.ibm.ega.medicalcase.data.repositories;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.medicalcase.converter.MedicalCaseEntryConverter;
import com.ibm.ega.medicalcase.models.item.MedicalCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MedicalCaseRepository_Factory implements Factory<MedicalCaseRepository> {
  private final Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider;

  private final Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider;

  private final Provider<MedicalCaseModelTransformer> transformerProvider;

  /**
   * The key type is a supertype of String, so a cache that accepts String-compatible keys such as
   * Object fits here; values are MedicalCase.
   */
  private final Provider<Cache<? super String, MedicalCase>> cacheProvider;

  public MedicalCaseRepository_Factory(
      Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider,
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<MedicalCaseModelTransformer> transformerProvider,
      Provider<Cache<? super String, MedicalCase>> cacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.medicalCaseEntryConverterProvider = medicalCaseEntryConverterProvider;
    this.transformerProvider = transformerProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public MedicalCaseRepository get() {
    return provideInstance(
        networkDataSourceProvider,
        medicalCaseEntryConverterProvider,
        transformerProvider,
        cacheProvider);
  }

  /**
   * Calls get on each provider in this order: network data source, entry converter, transformer,
   * cache. If any provider throws, construction stops before the repository exists.
   */
  public static MedicalCaseRepository provideInstance(
      Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider,
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<MedicalCaseModelTransformer> transformerProvider,
      Provider<Cache<? super String, MedicalCase>> cacheProvider) {
    return new MedicalCaseRepository(
        networkDataSourceProvider.get(),
        medicalCaseEntryConverterProvider.get(),
        transformerProvider.get(),
        cacheProvider.get());
  }

  /**
   * Only stores the providers; none of them is resolved until get is called on the returned
   * factory.
   */
  public static MedicalCaseRepository_Factory create(
      Provider<MedicalCaseNetworkDataSource> networkDataSourceProvider,
      Provider<MedicalCaseEntryConverter> medicalCaseEntryConverterProvider,
      Provider<MedicalCaseModelTransformer> transformerProvider,
      Provider<Cache<? super String, MedicalCase>> cacheProvider) {
    return new MedicalCaseRepository_Factory(
        networkDataSourceProvider, medicalCaseEntryConverterProvider, transformerProvider, cacheProvider);
  }

  /**
   * Skips providers entirely, for callers that already hold all four dependencies.
   */
  public static MedicalCaseRepository newMedicalCaseRepository(
      MedicalCaseNetworkDataSource networkDataSource,
      MedicalCaseEntryConverter medicalCaseEntryConverter,
      MedicalCaseModelTransformer transformer,
      Cache<? super String, MedicalCase> cache) {
    return new MedicalCaseRepository(
        networkDataSource, medicalCaseEntryConverter, transformer, cache);
  }
}
