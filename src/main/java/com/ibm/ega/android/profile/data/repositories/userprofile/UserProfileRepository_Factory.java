/*
 * Supplies UserProfileRepository instances to Dagger from a network data source provider and a
 * cache provider. get() hands off to provideInstance, which resolves each provider once per call
 * and constructs a new repository. create() stores the providers, and newUserProfileRepository
 * takes resolved objects.
 */
package com.ibm.ega.android.profile.data.repositories.userprofile;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserProfileRepository_Factory
    implements Factory<UserProfileRepository> {
  private final Provider<UserProfileNetworkDataSource> networkProvider;

  /**
   * The lower-bounded key type accepts a cache keyed by String or by any supertype of String, such
   * as Object, as long as it holds UserProfile values.
   */
  private final Provider<Cache<? super String, UserProfile>> cacheProvider;

  public UserProfileRepository_Factory(Provider<UserProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, UserProfile>> cacheProvider) {
    this.networkProvider = networkProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public UserProfileRepository get() {
    return provideInstance(networkProvider, cacheProvider);
  }

  public static UserProfileRepository provideInstance(
      Provider<UserProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, UserProfile>> cacheProvider) {
    // Whether repositories from successive calls share one cache depends on what cacheProvider
    // returns, not on this factory.
    return new UserProfileRepository(networkProvider.get(), cacheProvider.get());
  }

  public static UserProfileRepository_Factory create(
      Provider<UserProfileNetworkDataSource> networkProvider,
      Provider<Cache<? super String, UserProfile>> cacheProvider) {
    return new UserProfileRepository_Factory(networkProvider, cacheProvider);
  }

  public static UserProfileRepository newUserProfileRepository(
      UserProfileNetworkDataSource network,
      Cache<? super String, UserProfile> cache) {
    return new UserProfileRepository(network, cache);
  }
}
