/*
 * Supplies KeystoreDataSource objects by passing a java.security.KeyStore and a
 * CommunicationProvider to KeystoreModule.ProviderModule.provideKeystoreDataSource. Each get call
 * resolves both providers, calls the module, and rejects a null result, with no caching in the
 * factory.
 */
package com.ibm.ega.android.profile.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.profile.data.repositories.keystore.KeystoreDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.KeyStore;

import javax.inject.Provider;

public final class KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory implements Factory<KeystoreDataSource> {
  private final KeystoreModule.ProviderModule module;

  /**
   * Held as a Provider so the KeyStore is requested only when get runs, not when this factory is
   * created.
   */
  private final Provider<KeyStore> keystoreProvider;

  private final Provider<CommunicationProvider> communicationProvider;

  public KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory(
      KeystoreModule.ProviderModule module, Provider<KeyStore> keystoreProvider,
      Provider<CommunicationProvider> communicationProvider) {
    this.module = module;
    this.keystoreProvider = keystoreProvider;
    this.communicationProvider = communicationProvider;
  }

  @Override
  public KeystoreDataSource get() {
    return provideInstance(module, keystoreProvider, communicationProvider);
  }

  public static KeystoreDataSource provideInstance(KeystoreModule.ProviderModule module,
      Provider<KeyStore> keystoreProvider,
      Provider<CommunicationProvider> communicationProvider) {
    // The KeyStore is resolved before the communication provider because of left-to-right argument
    // evaluation; an exception from keystore loading stops the call early.
    return proxyProvideKeystoreDataSource(module, keystoreProvider.get(), communicationProvider.get());
  }

  public static KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory create(
      KeystoreModule.ProviderModule module, Provider<KeyStore> keystoreProvider,
      Provider<CommunicationProvider> communicationProvider) {
    return new KeystoreModule_ProviderModule_ProvideKeystoreDataSourceFactory(module, keystoreProvider, communicationProvider);
  }

  public static KeystoreDataSource proxyProvideKeystoreDataSource(
      KeystoreModule.ProviderModule instance, KeyStore keyStore,
      CommunicationProvider communicationProvider) {
    // checkNotNull turns a null data source from the module into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideKeystoreDataSource(keyStore, communicationProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
