/*
 * Supplies KeyResetInteractor instances to Dagger from a KeyResetRepository provider. Each get()
 * call goes through provideInstance, which resolves the repository and constructs a new
 * interactor. Nothing is cached, and newKeyResetInteractor builds an interactor directly from a
 * repository the caller already holds.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.keyreset.KeyResetRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KeyResetInteractor_Factory implements Factory<KeyResetInteractor> {
  private final Provider<KeyResetRepository> repositoryProvider;

  /**
   * Stores the provider without calling it, so building this factory has no side effects.
   */
  public KeyResetInteractor_Factory(Provider<KeyResetRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public KeyResetInteractor get() {  
    return provideInstance(repositoryProvider);
  }

  public static KeyResetInteractor provideInstance(Provider<KeyResetRepository> repositoryProvider) {  
    return new KeyResetInteractor(repositoryProvider.get());
  }

  public static KeyResetInteractor_Factory create(Provider<KeyResetRepository> repositoryProvider) {  
    return new KeyResetInteractor_Factory(repositoryProvider);
  }

  public static KeyResetInteractor newKeyResetInteractor(KeyResetRepository repository) {  
    return new KeyResetInteractor(repository);
  }
}
