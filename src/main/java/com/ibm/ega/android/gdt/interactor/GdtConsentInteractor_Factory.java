/*
 * Builds GdtConsentInteractor instances for Dagger through its constructor, passing the
 * GdtRepository returned by the injected provider. get() routes through provideInstance, so every
 * call creates a new interactor. newGdtConsentInteractor does the same with a repository already
 * resolved.
 */
package com.ibm.ega.android.gdt.interactor;

import com.ibm.ega.android.gdt.data.repositories.gdt.GdtRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GdtConsentInteractor_Factory implements Factory<GdtConsentInteractor> {
  private final Provider<GdtRepository> repositoryProvider;

  public GdtConsentInteractor_Factory(Provider<GdtRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GdtConsentInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static GdtConsentInteractor provideInstance(
      Provider<GdtRepository> repositoryProvider) {
    // The repository is passed to the constructor exactly as returned, with no null check in this
    // factory.
    return new GdtConsentInteractor(repositoryProvider.get());
  }

  public static GdtConsentInteractor_Factory create(Provider<GdtRepository> repositoryProvider) {
    return new GdtConsentInteractor_Factory(repositoryProvider);
  }

  public static GdtConsentInteractor newGdtConsentInteractor(GdtRepository repository) {
    return new GdtConsentInteractor(repository);
  }
}
