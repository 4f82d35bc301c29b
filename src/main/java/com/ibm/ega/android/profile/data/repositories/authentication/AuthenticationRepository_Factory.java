/*
 * Supplies AuthenticationRepository instances to Dagger by wrapping a single
 * KeycloakNetworkDatasource provider. Each get() resolves the provider anew and constructs a fresh
 * repository. create() wraps a provider for later use, and newAuthenticationRepository builds
 * directly from an existing data source.
 */
package com.ibm.ega.android.profile.data.repositories.authentication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthenticationRepository_Factory implements Factory<AuthenticationRepository> {
  private final Provider<KeycloakNetworkDatasource> keycloakNetworkDatasourceProvider;

  public AuthenticationRepository_Factory(
      Provider<KeycloakNetworkDatasource> keycloakNetworkDatasourceProvider) {
    this.keycloakNetworkDatasourceProvider = keycloakNetworkDatasourceProvider;
  }

  @Override
  public AuthenticationRepository get() {
    return provideInstance(keycloakNetworkDatasourceProvider);
  }

  public static AuthenticationRepository provideInstance(
      Provider<KeycloakNetworkDatasource> keycloakNetworkDatasourceProvider) {
    // Nothing is checked here, so whatever the provider returns, null included, reaches the
    // constructor unchanged.
    return new AuthenticationRepository(keycloakNetworkDatasourceProvider.get());
  }

  public static AuthenticationRepository_Factory create(
      Provider<KeycloakNetworkDatasource> keycloakNetworkDatasourceProvider) {
    return new AuthenticationRepository_Factory(keycloakNetworkDatasourceProvider);
  }

  public static AuthenticationRepository newAuthenticationRepository(
      KeycloakNetworkDatasource keycloakNetworkDatasource) {
    return new AuthenticationRepository(keycloakNetworkDatasource);
  }
}
