/*
 * Exposes the profile URL method of CommonModule to Dagger as a String binding. get() resolves the
 * profile configuration, passes it to provideProfileUrl on the stored module and returns the
 * string only if it is non-null. create() pairs the module and provider without resolving
 * anything.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideProfileUrlFactory implements Factory<String> {
  private final CommonModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public CommonModule_ProvideProfileUrlFactory(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return proxyProvideProfileUrl(module, configurationProvider.get());
  }

  public static CommonModule_ProvideProfileUrlFactory create(CommonModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new CommonModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideProfileUrl(CommonModule instance,
      ProfileProvider.Configuration configuration) {
    // Only null is rejected; any non-null String, whatever its content, is returned unchanged.
    return Preconditions.checkNotNull(instance.provideProfileUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
