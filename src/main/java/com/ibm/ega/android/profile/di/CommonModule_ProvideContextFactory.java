/*
 * Turns the provideContext method of CommonModule into a Dagger factory for an Android Context
 * derived from the profile configuration. get() resolves the configuration, asks the module for
 * the Context and rejects a null. create() takes the provider for deferred use, while the static
 * proxy takes a configuration that is already resolved.
 */
package com.ibm.ega.android.profile.di;

import android.content.Context;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideContextFactory implements Factory<Context> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> profileConfigurationProvider;

  public CommonModule_ProvideContextFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> profileConfigurationProvider) {
    this.module = module;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public Context get() {
    return provideInstance(module, profileConfigurationProvider);
  }

  public static Context provideInstance(CommonModule module,
      Provider<ProfileProvider.Configuration> profileConfigurationProvider) {
    return proxyProvideContext(module, profileConfigurationProvider.get());
  }

  public static CommonModule_ProvideContextFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> profileConfigurationProvider) {
    return new CommonModule_ProvideContextFactory(module, profileConfigurationProvider);
  }

  public static Context proxyProvideContext(CommonModule instance,
      ProfileProvider.Configuration profileConfiguration) {
    // A configuration that yields no Context makes this throw NullPointerException, failing the
    // injection that requested it.
    return Preconditions.checkNotNull(instance.provideContext(profileConfiguration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
