/*
 * Supplies the profile URL String by passing a ProfileProvider.Configuration from its provider to
 * the module's provideProfileUrl. get() delegates to provideInstance, which resolves the
 * configuration, and provideInstance then calls proxyProvideProfileUrl to null-check the module's
 * answer.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProfileModule_ProviderModule_ProvideProfileUrlFactory implements Factory<String> {
  private final UserProfileModule.ProviderModule module;

  /**
   * Resolved on every get(), so the URL reflects whatever configuration that provider returns at
   * that moment.
   */
  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public UserProfileModule_ProviderModule_ProvideProfileUrlFactory(
      UserProfileModule.ProviderModule module, 
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(UserProfileModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    // No URL is cached; each get() calls the module method again.
    return proxyProvideProfileUrl(module, configurationProvider.get());
  }

  public static UserProfileModule_ProviderModule_ProvideProfileUrlFactory create(
      UserProfileModule.ProviderModule module, 
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new UserProfileModule_ProviderModule_ProvideProfileUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideProfileUrl(UserProfileModule.ProviderModule instance,
      ProfileProvider.Configuration configuration) {
    // Only null is rejected, as a NullPointerException with this message; the URL's content is not
    // checked here.
    return Preconditions.checkNotNull(instance.provideProfileUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
