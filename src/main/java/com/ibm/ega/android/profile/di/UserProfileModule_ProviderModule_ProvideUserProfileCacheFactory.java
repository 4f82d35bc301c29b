/*
 * Supplies a Cache of UserProfile values keyed by String or a supertype, taken from the module's
 * argument-free provideUserProfileCache. get() passes through provideInstance to
 * proxyProvideUserProfileCache, which calls the module and null-checks the cache.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.common.Cache;
import com.ibm.ega.android.profile.model.item.userprofile.UserProfile;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The wildcard key type ? super String is part of the binding, so consumers must request exactly
 * Cache<? super String, UserProfile> to get this cache.
 */
public final class UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory implements Factory<Cache<? super String, UserProfile>> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory(
      UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public Cache<? super String, UserProfile> get() {
    return provideInstance(module);
  }

  public static Cache<? super String, UserProfile> provideInstance(
      UserProfileModule.ProviderModule module) {
    // No dependencies are needed, and no cache is stored here; each get() calls the module again.
    return proxyProvideUserProfileCache(module);
  }

  public static UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideUserProfileCacheFactory(module);
  }

  public static Cache<? super String, UserProfile> proxyProvideUserProfileCache(
      UserProfileModule.ProviderModule instance) {
    // A null cache causes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserProfileCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
