/*
 * Exposes the Keycloak URL method of the module to Dagger as a String binding. get() resolves the
 * profile configuration from its provider and hands it to provideKeycloakUrl on the stored module
 * instance, then checks that the returned string is non-null. create() only pairs the module with
 * the provider.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory
    implements Factory<String> {
  private final AuthenticationModule.ProviderModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  public AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public String get() {
    return provideInstance(module, configurationProvider);
  }

  public static String provideInstance(AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    // The configuration is fetched on each call, so the URL is derived from whatever configuration
    // the provider returns at that moment.
    return proxyProvideKeycloakUrl(module, configurationProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider) {
    return new AuthenticationModule_ProviderModule_ProvideKeycloakUrlFactory(module, configurationProvider);
  }

  public static String proxyProvideKeycloakUrl(AuthenticationModule.ProviderModule instance,
      ProfileProvider.Configuration configuration) {
    // Only null is rejected, with a NullPointerException carrying this message; any non-null
    // String is returned as is.
    return Preconditions.checkNotNull(instance.provideKeycloakUrl(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
