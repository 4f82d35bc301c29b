/*
 * Builds ThirdPartyConsentRepository objects for dependency injection from a
 * ThirdPartyConsentNetworkDataSource. get delegates to provideInstance, which resolves the stored
 * provider on each call. create always makes a new factory around the given provider, unlike the
 * singleton factories used for the converters.
 */
package com.ibm.ega.android.communication.data.repositories.thirdpartyapp;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ThirdPartyConsentRepository_Factory implements Factory<ThirdPartyConsentRepository> {
  /**
   * This field is set once in the constructor and read on every get. That makes the factory's
   * output depend entirely on this provider's behaviour.
   */
  private final Provider<ThirdPartyConsentNetworkDataSource> networkProvider;

  public ThirdPartyConsentRepository_Factory(
      Provider<ThirdPartyConsentNetworkDataSource> networkProvider) {
    this.networkProvider = networkProvider;
  }

  @Override
  public ThirdPartyConsentRepository get() {
    return provideInstance(networkProvider);
  }

  public static ThirdPartyConsentRepository provideInstance(
      Provider<ThirdPartyConsentNetworkDataSource> networkProvider) {
    // Each build asks the provider again. Whether the data source is shared or fresh is decided by
    // the provider, not here.
    return new ThirdPartyConsentRepository(networkProvider.get());
  }

  public static ThirdPartyConsentRepository_Factory create(
      Provider<ThirdPartyConsentNetworkDataSource> networkProvider) {
    return new ThirdPartyConsentRepository_Factory(networkProvider);
  }

  /**
   * This is for code that constructs the repository by hand with an existing data source.
   */
  public static ThirdPartyConsentRepository newThirdPartyConsentRepository(
      ThirdPartyConsentNetworkDataSource network) {
    return new ThirdPartyConsentRepository(network);
  }
}
