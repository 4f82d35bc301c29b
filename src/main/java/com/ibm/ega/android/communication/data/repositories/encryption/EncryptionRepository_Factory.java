/*
 * Builds EncryptionRepository objects for dependency injection. Each get resolves the stored
 * EncryptionNetworkDataSource provider and passes the result to the repository constructor. The
 * static methods allow the same construction from a provider (provideInstance), from a plain data
 * source (newEncryptionRepository), or by wrapping a provider in a new factory (create).
 */
package com.ibm.ega.android.communication.data.repositories.encryption;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class EncryptionRepository_Factory implements Factory<EncryptionRepository> {
  private final Provider<EncryptionNetworkDataSource> networkProvider;

  public EncryptionRepository_Factory(Provider<EncryptionNetworkDataSource> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public EncryptionRepository get() {
    return provideInstance(networkProvider);
  }

  public static EncryptionRepository provideInstance(Provider<EncryptionNetworkDataSource> networkProvider) {
    // The provider is resolved here and not in the constructor. A factory can therefore be made
    // before any data source exists.
    return new EncryptionRepository(networkProvider.get());
  }

  public static EncryptionRepository_Factory create(Provider<EncryptionNetworkDataSource> networkProvider) {
    return new EncryptionRepository_Factory(networkProvider);
  }

  /**
   * This takes a ready data source directly, with no provider involved.
   */
  public static EncryptionRepository newEncryptionRepository(EncryptionNetworkDataSource network) {
    return new EncryptionRepository(network);
  }
}
