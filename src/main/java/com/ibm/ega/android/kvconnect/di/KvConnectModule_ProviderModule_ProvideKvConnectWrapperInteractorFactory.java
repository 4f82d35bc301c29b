/*
 * Produces an EgaKvConnectWrapperInteractor from a DocumentProvider that is fetched through its
 * provider and passed to the module's provideKvConnectWrapperInteractor. It consumes the output
 * type of the document provider factory. Its own output type is the second input of the repository
 * factory. When wired that way, a repository request leads through this factory back to the
 * configuration.
 */
package com.ibm.ega.android.kvconnect.di;

import com.ibm.ega.document.DocumentProvider;
import com.ibm.ega.document.EgaKvConnectWrapperInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory implements Factory<EgaKvConnectWrapperInteractor> {
  private final KvConnectModule.ProviderModule module;

  private final Provider<DocumentProvider> documentProvider;

  public KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(
      KvConnectModule.ProviderModule module, Provider<DocumentProvider> documentProvider) {
    this.module = module;
    this.documentProvider = documentProvider;
  }

  @Override
  public EgaKvConnectWrapperInteractor get() {
    return provideInstance(module, documentProvider);
  }

  /**
   * Resolves the DocumentProvider on each call, then forwards it to the proxy.
   */
  public static EgaKvConnectWrapperInteractor provideInstance(KvConnectModule.ProviderModule module,
      Provider<DocumentProvider> documentProvider) {
    return proxyProvideKvConnectWrapperInteractor(module, documentProvider.get());
  }

  public static KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory create(
      KvConnectModule.ProviderModule module, Provider<DocumentProvider> documentProvider) {
    return new KvConnectModule_ProviderModule_ProvideKvConnectWrapperInteractorFactory(module, documentProvider);
  }

  /**
   * Rejects a null interactor with NullPointerException before it can reach any consumer such as
   * the repository.
   */
  public static EgaKvConnectWrapperInteractor proxyProvideKvConnectWrapperInteractor(
      KvConnectModule.ProviderModule instance, DocumentProvider documentProvider) {
    return Preconditions.checkNotNull(
        instance.provideKvConnectWrapperInteractor(documentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
