/*
 * Supplies KeyResetNetworkDataSource objects by passing a CommunicationProvider and a profile URL
 * string to KeyResetModule.ProviderModule.provideKeyResetNetworkDataSource. Each get call resolves
 * both providers, calls the module, and rejects a null result; nothing is cached between calls.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetNetworkDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory implements Factory<KeyResetNetworkDataSource> {
  private final KeyResetModule.ProviderModule module;

  private final Provider<CommunicationProvider> communicationProvider;

  /**
   * The URL is fetched from this Provider on every get call instead of being captured once at
   * construction.
   */
  private final Provider<String> profileUrlProvider;

  public KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory(
      KeyResetModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    this.module = module;
    this.communicationProvider = communicationProvider;
    this.profileUrlProvider = profileUrlProvider;
  }

  @Override
  public KeyResetNetworkDataSource get() {
    return provideInstance(module, communicationProvider, profileUrlProvider);
  }

  public static KeyResetNetworkDataSource provideInstance(KeyResetModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    // By Java's left-to-right argument evaluation, the communication provider is resolved before
    // the URL, and a failure in either one stops the call before the module runs.
    return proxyProvideKeyResetNetworkDataSource(module, communicationProvider.get(), profileUrlProvider.get());
  }

  public static KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory create(
      KeyResetModule.ProviderModule module,
      Provider<CommunicationProvider> communicationProvider,
      Provider<String> profileUrlProvider) {
    return new KeyResetModule_ProviderModule_ProvideKeyResetNetworkDataSourceFactory(module, communicationProvider, profileUrlProvider);
  }

  public static KeyResetNetworkDataSource proxyProvideKeyResetNetworkDataSource(
      KeyResetModule.ProviderModule instance, CommunicationProvider communicationProvider,
      String profileUrl) {
    // If the module returns null, it becomes a NullPointerException with this message instead of a
    // null data source.
    return Preconditions.checkNotNull(instance.provideKeyResetNetworkDataSource(communicationProvider, profileUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
