/*
 * Supplies KeyResetRepository instances to Dagger. get() resolves the KeyResetNetworkDataSource
 * provider and wraps the result in a new repository each time. create() stores a provider without
 * resolving it, and newKeyResetRepository builds from a ready data source.
 */
package com.ibm.ega.android.profile.data.repositories.keyreset;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetRepository_Factory implements Factory<KeyResetRepository> {
  private final Provider<KeyResetNetworkDataSource> networkProvider;

  public KeyResetRepository_Factory(Provider<KeyResetNetworkDataSource> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public KeyResetRepository get() {
    return provideInstance(networkProvider);
  }

  public static KeyResetRepository provideInstance(
      Provider<KeyResetNetworkDataSource> networkProvider) {
    return new KeyResetRepository(networkProvider.get());
  }

  public static KeyResetRepository_Factory create(
      Provider<KeyResetNetworkDataSource> networkProvider) {
    return new KeyResetRepository_Factory(networkProvider);
  }

  /**
   * Bypasses the provider, so the caller controls which data source instance the repository
   * receives.
   */
  public static KeyResetRepository newKeyResetRepository(KeyResetNetworkDataSource network) {
    return new KeyResetRepository(network);
  }
}
