/*
 * Produces SpecialtyInteractor objects for Dagger by resolving one SpecialtyRepository provider
 * and passing the repository to the constructor; get, provideInstance and newSpecialtyInteractor
 * all end in that same constructor call.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.appointment.data.repositories.specialty.SpecialtyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpecialtyInteractor_Factory implements Factory<SpecialtyInteractor> {
  private final Provider<SpecialtyRepository> repositoryProvider;

  public SpecialtyInteractor_Factory(Provider<SpecialtyRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SpecialtyInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static SpecialtyInteractor provideInstance(
      Provider<SpecialtyRepository> repositoryProvider) {
    return new SpecialtyInteractor(repositoryProvider.get());
  }

  public static SpecialtyInteractor_Factory create(
      Provider<SpecialtyRepository> repositoryProvider) {
    return new SpecialtyInteractor_Factory(repositoryProvider);
  }

  public static SpecialtyInteractor newSpecialtyInteractor(SpecialtyRepository repository) {
    return new SpecialtyInteractor(repository);
  }
}
