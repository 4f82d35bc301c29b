/*
 * Supplies an EgaEncryptionInteractor to Dagger by taking an EncryptionRepository from its
 * provider and handing it to the module's provideEncryptionInteractor method. The call path runs
 * from get to provideInstance to proxyProvideEncryptionInteractor, and the static entry points let
 * callers skip the factory object entirely.
 */
package com.ibm.ega.android.communication.di;

import com.ibm.ega.android.communication.data.repositories.encryption.EncryptionRepository;
import com.ibm.ega.android.communication.interactor.encryption.EgaEncryptionInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory implements Factory<EgaEncryptionInteractor> {
  private final CommunicationModule.ProviderModule module;

  /**
   * Queried on every get, so whether the repository is shared or fresh depends on how this
   * provider was built, not on this factory.
   */
  private final Provider<EncryptionRepository> encryptionRepositoryProvider;

  public CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory(
      CommunicationModule.ProviderModule module,
      Provider<EncryptionRepository> encryptionRepositoryProvider) {
    this.module = module;
    this.encryptionRepositoryProvider = encryptionRepositoryProvider;
  }

  @Override
  public EgaEncryptionInteractor get() {
    return provideInstance(module, encryptionRepositoryProvider);
  }

  public static EgaEncryptionInteractor provideInstance(CommunicationModule.ProviderModule module,
      Provider<EncryptionRepository> encryptionRepositoryProvider) {
    return proxyProvideEncryptionInteractor(module, encryptionRepositoryProvider.get());
  }

  public static CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory create(
      CommunicationModule.ProviderModule module,
      Provider<EncryptionRepository> encryptionRepositoryProvider) {
    return new CommunicationModule_ProviderModule_ProvideEncryptionInteractorFactory(module, encryptionRepositoryProvider);
  }

  public static EgaEncryptionInteractor proxyProvideEncryptionInteractor(
      CommunicationModule.ProviderModule instance, EncryptionRepository encryptionRepository) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of being handed on to the object graph.
    return Preconditions.checkNotNull(instance.provideEncryptionInteractor(encryptionRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
