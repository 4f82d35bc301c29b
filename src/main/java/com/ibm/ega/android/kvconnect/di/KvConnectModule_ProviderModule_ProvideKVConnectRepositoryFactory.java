/*
 * Assembles the KVConnectRepository from a KVConnectNetworkDatasource and an
 * EgaKvConnectWrapperInteractor, each taken from its own provider. get() forwards to
 * provideInstance, which resolves both providers and hands the pair to the module's
 * provideKVConnectRepository through the proxy method, where a null result is rejected. The
 * datasource type is what ProvideKvConnectNetworkDataSourceFactory yields, and the interactor type
 * is what ProvideKvConnectWrapperInteractorFactory yields. When wired to those factories, building
 * one repository also runs their module calls.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectNetworkDatasource;
import com.ibm.ega.android.kvconnect.data.repositories.kvconnect.KVConnectRepository;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory implements Factory<KVConnectRepository> {
  private final KvConnectModule.ProviderModule module;

  /**
   * Supplies the network datasource, which provideInstance resolves first.
   */
  private final Provider<KVConnectNetworkDatasource> kvConnectNetworkDatasourceProvider;

  private final Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperInteractorProvider;

  public KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory(
      KvConnectModule.ProviderModule module,
      Provider<KVConnectNetworkDatasource> kvConnectNetworkDatasourceProvider,
      Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperInteractorProvider) {
    this.module = module;
    this.kvConnectNetworkDatasourceProvider = kvConnectNetworkDatasourceProvider;
    this.kvConnectWrapperInteractorProvider = kvConnectWrapperInteractorProvider;
  }

  @Override
  public KVConnectRepository get() {
    return provideInstance(module, kvConnectNetworkDatasourceProvider, kvConnectWrapperInteractorProvider);
  }

  public static KVConnectRepository provideInstance(KvConnectModule.ProviderModule module,
      Provider<KVConnectNetworkDatasource> kvConnectNetworkDatasourceProvider,
      Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperInteractorProvider) {
    // Java evaluates arguments left to right, so the datasource provider runs before the
    // interactor provider. If the datasource provider throws, the interactor is never requested
    // and the module method never runs.
    return proxyProvideKVConnectRepository(module, kvConnectNetworkDatasourceProvider.get(),
        kvConnectWrapperInteractorProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory create(
      KvConnectModule.ProviderModule module,
      Provider<KVConnectNetworkDatasource> kvConnectNetworkDatasourceProvider,
      Provider<EgaKvConnectWrapperInteractor> kvConnectWrapperInteractorProvider) {
    return new KvConnectModule_ProviderModule_ProvideKVConnectRepositoryFactory(module, kvConnectNetworkDatasourceProvider, kvConnectWrapperInteractorProvider);
  }

  /**
   * Throws NullPointerException with the shown message when the module returns null.
   */
  public static KVConnectRepository proxyProvideKVConnectRepository(
      KvConnectModule.ProviderModule instance, KVConnectNetworkDatasource kvConnectNetworkDatasource,
      EgaKvConnectWrapperInteractor kvConnectWrapperInteractor) {
    return Preconditions.checkNotNull(
        instance.provideKVConnectRepository(kvConnectNetworkDatasource, kvConnectWrapperInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
