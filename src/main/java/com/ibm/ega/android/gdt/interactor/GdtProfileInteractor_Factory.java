/*
 * Creates GdtProfileInteractor objects by handing the GdtProfileRepository from an injected
 * provider to the interactor's constructor. get() and provideInstance resolve the repository and
 * build a fresh interactor on each call. create wraps a provider into a factory, and
 * newGdtProfileInteractor skips the provider when the repository is already known.
 */
package com.ibm.ega.android.gdt.interactor;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtProfileInteractor_Factory implements Factory<GdtProfileInteractor> {
  private final Provider<GdtProfileRepository> repositoryProvider;

  public GdtProfileInteractor_Factory(Provider<GdtProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GdtProfileInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GdtProfileInteractor provideInstance(
      Provider<GdtProfileRepository> repositoryProvider) {
    // The repository provider is consulted on every call; the factory itself holds no interactor
    // or repository.
    return new GdtProfileInteractor(repositoryProvider.get());
  }

  public static GdtProfileInteractor_Factory create(
      Provider<GdtProfileRepository> repositoryProvider) {
    return new GdtProfileInteractor_Factory(repositoryProvider);
  }

  public static GdtProfileInteractor newGdtProfileInteractor(GdtProfileRepository repository) {
    return new GdtProfileInteractor(repository);
  }
}
