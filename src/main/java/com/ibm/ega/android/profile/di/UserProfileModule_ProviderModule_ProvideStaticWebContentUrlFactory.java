/*
 * Supplies the static web content URL String from the module's provideStaticWebContentUrl. That
 * method takes no arguments, so the factory holds only the module, and get() passes through
 * provideInstance to proxyProvideStaticWebContentUrl, which null-checks the value.
 */
package com.ibm.ega.android.profile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory implements Factory<String> {
  private final UserProfileModule.ProviderModule module;

  public UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory(
      UserProfileModule.ProviderModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(UserProfileModule.ProviderModule module) {
    // Each get() calls the module again, and no value is stored here.
    return proxyProvideStaticWebContentUrl(module);
  }

  public static UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory create(
      UserProfileModule.ProviderModule module) {
    return new UserProfileModule_ProviderModule_ProvideStaticWebContentUrlFactory(module);
  }

  public static String proxyProvideStaticWebContentUrl(UserProfileModule.ProviderModule instance) {
    // A null URL causes a NullPointerException with this message; other values are passed on as
    // they are.
    return Preconditions.checkNotNull(instance.provideStaticWebContentUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
