/*
 * Builds ConsentRepository objects for dependency injection by pulling a ConsentNetworkDataSource
 * from the stored provider at build time. create wraps a provider in a factory, get resolves it,
 * and newConsentRepository takes an already resolved data source instead.
 */
package com.ibm.ega.android.communication.data.repositories.consent;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConsentRepository_Factory implements Factory<ConsentRepository> {
  /**
   * The data source is held as a Provider and not as a value. It is therefore looked up on each
   * get, not once when the factory is made.
   */
  private final Provider<ConsentNetworkDataSource> networkProvider;

  public ConsentRepository_Factory(Provider<ConsentNetworkDataSource> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public ConsentRepository get() {
    return provideInstance(networkProvider);
  }

  public static ConsentRepository provideInstance(Provider<ConsentNetworkDataSource> networkProvider) {
    // networkProvider.get() runs on every build. Whether two repositories share one data source
    // depends on how that provider is scoped.
    return new ConsentRepository(networkProvider.get());
  }

  public static ConsentRepository_Factory create(Provider<ConsentNetworkDataSource> networkProvider) {
    return new ConsentRepository_Factory(networkProvider);
  }

  /**
   * Callers that already hold a data source use this and skip the provider lookup.
   */
  public static ConsentRepository newConsentRepository(ConsentNetworkDataSource network) {
    return new ConsentRepository(network);
  }
}
