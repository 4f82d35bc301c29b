/*
 * Dagger factory that makes an AnamnesisInteractor from a repository provider. get and the static
 * provideInstance resolve the repository at call time and construct a new interactor on every
 * call. Any caching comes from the wrapper the caller puts around this factory, such as
 * DoubleCheck in DaggerAnamnesisComponent.
 */
package com.ibm.ega.android.anamnesis.interactor;

import com.ibm.ega.android.anamnesis.data.repositories.anamnesis.AnamnesisRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnamnesisInteractor_Factory implements Factory<AnamnesisInteractor> {
  private final Provider<AnamnesisRepository> repositoryProvider;

  public AnamnesisInteractor_Factory(Provider<AnamnesisRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AnamnesisInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AnamnesisInteractor provideInstance(
      Provider<AnamnesisRepository> repositoryProvider) {
    return new AnamnesisInteractor(repositoryProvider.get());
  }

  public static AnamnesisInteractor_Factory create(
      Provider<AnamnesisRepository> repositoryProvider) {
    return new AnamnesisInteractor_Factory(repositoryProvider);
  }

  /**
   * Takes an already built repository, skipping the provider lookup, and also returns a new
   * interactor on each call.
   */
  public static AnamnesisInteractor newAnamnesisInteractor(AnamnesisRepository repository) {
    return new AnamnesisInteractor(repository);
  }
}
