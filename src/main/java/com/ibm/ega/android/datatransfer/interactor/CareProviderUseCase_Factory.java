/*
 * Supplies CareProviderUseCase objects for dependency injection by pairing each new use case with
 * a CareProviderRepository taken from the held provider. get() goes through provideInstance,
 * create() wraps a provider in a new factory, and newCareProviderUseCase builds a use case from a
 * repository the caller already has.
 */
package com.ibm.ega.android.datatransfer.interactor;

import com.ibm.ega.android.datatransfer.data.repositories.CareProviderRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CareProviderUseCase_Factory implements Factory<CareProviderUseCase> {
  private final Provider<CareProviderRepository> repositoryProvider;

  public CareProviderUseCase_Factory(Provider<CareProviderRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CareProviderUseCase get() {
    // No instance is cached here, so every call builds a new use case.
    return provideInstance(repositoryProvider);
  }

  public static CareProviderUseCase provideInstance(Provider<CareProviderRepository> repositoryProvider) {
    return new CareProviderUseCase(repositoryProvider.get());
  }

  public static CareProviderUseCase_Factory create(Provider<CareProviderRepository> repositoryProvider) {
    return new CareProviderUseCase_Factory(repositoryProvider);
  }

  public static CareProviderUseCase newCareProviderUseCase(CareProviderRepository repository) {
    return new CareProviderUseCase(repository);
  }
}
