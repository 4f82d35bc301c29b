/*
 * Builds AnamnesisRepository instances for Dagger from three dependencies: a network data source
 * and two caches keyed by String, one holding QuestionnaireResponseResource values and one holding
 * Questionnaire values. The factory stores Providers rather than values, so nothing is resolved
 * until get() runs. get() then delegates to provideInstance, which pulls one value from each
 * Provider and passes them to the repository constructor.
 */
package com.ibm.ega.android.anamnesis.data.repositories.anamnesis;

import com.ibm.ega.android.anamnesis.models.item.Questionnaire;
import com.ibm.ega.android.anamnesis.models.item.QuestionnaireResponseResource;
import com.ibm.ega.android.common.Cache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnamnesisRepository_Factory implements Factory<AnamnesisRepository> {
  private final Provider<AnamnesisNetworkDataSource> networkDataSourceProvider;

  /**
   * The wildcard ? super String lets a cache keyed by String or by any supertype of it, such as
   * Object, be injected here.
   */
  private final Provider<Cache<? super String, QuestionnaireResponseResource>> cacheProvider;

  private final Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider;

  public AnamnesisRepository_Factory(
      Provider<AnamnesisNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, QuestionnaireResponseResource>> cacheProvider,
      Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider) {
    this.networkDataSourceProvider = networkDataSourceProvider;
    this.cacheProvider = cacheProvider;
    this.questionnaireCacheProvider = questionnaireCacheProvider;
  }

  @Override
  public AnamnesisRepository get() {
    // Every call builds a new repository, because provideInstance always invokes the constructor;
    // any sharing comes only from what the Providers hand back.
    return provideInstance(networkDataSourceProvider, cacheProvider, questionnaireCacheProvider);
  }

  public static AnamnesisRepository provideInstance(
      Provider<AnamnesisNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, QuestionnaireResponseResource>> cacheProvider,
      Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider) {
    return new AnamnesisRepository(
        networkDataSourceProvider.get(), cacheProvider.get(), questionnaireCacheProvider.get());
  }

  /**
   * Equivalent to the constructor: it only wraps the three Providers and resolves none of them.
   */
  public static AnamnesisRepository_Factory create(
      Provider<AnamnesisNetworkDataSource> networkDataSourceProvider,
      Provider<Cache<? super String, QuestionnaireResponseResource>> cacheProvider,
      Provider<Cache<? super String, Questionnaire>> questionnaireCacheProvider) {
    return new AnamnesisRepository_Factory(
        networkDataSourceProvider, cacheProvider, questionnaireCacheProvider);
  }

  /**
   * Bypasses Providers for callers that already hold resolved dependencies; the arguments go to
   * the constructor unchanged.
   */
  public static AnamnesisRepository newAnamnesisRepository(
      AnamnesisNetworkDataSource networkDataSource,
      Cache<? super String, QuestionnaireResponseResource> cache,
      Cache<? super String, Questionnaire> questionnaireCache) {
    return new AnamnesisRepository(networkDataSource, cache, questionnaireCache);
  }
}
