/*
 * Exposes the Keycloak network data source method of AuthenticationModule.ProviderModule to
 * Dagger. The factory holds the module plus providers for the profile configuration and a URL
 * string. Each get() resolves the configuration first, then the URL, passes both to the module
 * method and rejects a null result. This class adds only provider resolution and the null check;
 * building the data source is left entirely to the module.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.profile.ProfileProvider;
import com.ibm.ega.android.profile.data.repositories.authentication.KeycloakNetworkDatasource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory
    implements Factory<KeycloakNetworkDatasource> {
  private final AuthenticationModule.ProviderModule module;

  private final Provider<ProfileProvider.Configuration> configurationProvider;

  /**
   * A plain String binding that is resolved on every get() alongside the configuration and passed
   * through untouched.
   */
  private final Provider<String> keyCloadUrlProvider;

  public AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<String> keyCloadUrlProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
    this.keyCloadUrlProvider = keyCloadUrlProvider;
  }

  @Override
  public KeycloakNetworkDatasource get() {
    return provideInstance(module, configurationProvider, keyCloadUrlProvider);
  }

  public static KeycloakNetworkDatasource provideInstance(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<String> keyCloadUrlProvider) {
    // Both providers are unwrapped here at call time, so a new lookup happens for every data
    // source requested.
    return proxyProvideKeycloakNetworkDataSource(module, configurationProvider.get(), keyCloadUrlProvider.get());
  }

  public static AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory create(
      AuthenticationModule.ProviderModule module,
      Provider<ProfileProvider.Configuration> configurationProvider,
      Provider<String> keyCloadUrlProvider) {
    return new AuthenticationModule_ProviderModule_ProvideKeycloakNetworkDataSourceFactory(module, configurationProvider, keyCloadUrlProvider);
  }

  public static KeycloakNetworkDatasource proxyProvideKeycloakNetworkDataSource(
      AuthenticationModule.ProviderModule instance, ProfileProvider.Configuration configuration,
      String keyCloadUrl) {
    // Preconditions.checkNotNull throws NullPointerException with this message when the module
    // method returns null. A missing data source therefore fails at injection time rather than at
    // first use.
    return Preconditions.checkNotNull(instance.provideKeycloakNetworkDataSource(configuration, keyCloadUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
