/*
 * Supplies CancelAccountUseCase instances to Dagger from a single CancellationRepository provider
 * and builds a new use case on every get() call. provideInstance resolves the repository and calls
 * the constructor. create builds the factory for wiring, and newCancelAccountUseCase constructs a
 * use case directly from an existing repository.
 */
package com.ibm.ega.android.profile.interactor;

import com.ibm.ega.android.profile.data.repositories.cancellation.CancellationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CancelAccountUseCase_Factory implements Factory<CancelAccountUseCase> {
  private final Provider<CancellationRepository> repositoryProvider;

  public CancelAccountUseCase_Factory(Provider<CancellationRepository> repositoryProvider) {  
    this.repositoryProvider = repositoryProvider;
  }

  @Override 
  public CancelAccountUseCase get() {  
    return provideInstance(repositoryProvider);
  }

  public static CancelAccountUseCase provideInstance(Provider<CancellationRepository> repositoryProvider) {  
    // The repository is fetched at this moment, so the provider's scoping decides whether
    // successive use cases share one repository.
    return new CancelAccountUseCase(repositoryProvider.get());
  }

  public static CancelAccountUseCase_Factory create(Provider<CancellationRepository> repositoryProvider) {  
    return new CancelAccountUseCase_Factory(repositoryProvider);
  }

  public static CancelAccountUseCase newCancelAccountUseCase(CancellationRepository repository) {  
    return new CancelAccountUseCase(repository);
  }
}
