/*
 * Assembles an EncryptionNetworkDataSource from three dependencies: a network connector, a Gson
 * instance and the encryption URL string. get forwards the stored providers to provideInstance,
 * which resolves each one and passes the values to the module's
 * provideEncryptionNetworkDataSource. Nothing is kept between calls, so each get asks every
 * provider again.
 */
package com.ibm.ega.android.communication.di;

import com.google.gson.Gson;
import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionNetworkDataSource;
import com.ibm.ega.android.communication.http.EgaNetworkConnector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory implements Factory<EncryptionNetworkDataSource> {
  private final CommunicationModule.ProviderModule module;

  private final Provider<EgaNetworkConnector> networkConnectorProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * A bare String binding, so the URL depends entirely on which String provider the component
   * passes in here.
   */
  private final Provider<String> encryptionUrlProvider;

  public CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory(
      CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider, Provider<Gson> gsonProvider,
      Provider<String> encryptionUrlProvider) {
    this.module = module;
    this.networkConnectorProvider = networkConnectorProvider;
    this.gsonProvider = gsonProvider;
    this.encryptionUrlProvider = encryptionUrlProvider;
  }

  @Override
  public EncryptionNetworkDataSource get() {
    return provideInstance(module, networkConnectorProvider, gsonProvider, encryptionUrlProvider);
  }

  public static EncryptionNetworkDataSource provideInstance(
      CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider, Provider<Gson> gsonProvider,
      Provider<String> encryptionUrlProvider) {
    // Java evaluates arguments left to right, so the connector provider runs first, then Gson,
    // then the URL. An exception in an earlier provider stops the later ones from being called.
    return proxyProvideEncryptionNetworkDataSource(module, networkConnectorProvider.get(), gsonProvider.get(), encryptionUrlProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory create(
      CommunicationModule.ProviderModule module,
      Provider<EgaNetworkConnector> networkConnectorProvider, Provider<Gson> gsonProvider,
      Provider<String> encryptionUrlProvider) {
    return new CommunicationModule_ProviderModule_ProvideEncryptionNetworkDataSourceFactory(module, networkConnectorProvider, gsonProvider, encryptionUrlProvider);
  }

  public static EncryptionNetworkDataSource proxyProvideEncryptionNetworkDataSource(
      CommunicationModule.ProviderModule instance, EgaNetworkConnector networkConnector, Gson gson,
      String encryptionUrl) {
    // A null data source from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEncryptionNetworkDataSource(networkConnector, gson, encryptionUrl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
