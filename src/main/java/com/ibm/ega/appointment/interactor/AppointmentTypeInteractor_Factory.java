/*
 * Supplies AppointmentTypeInteractor objects to Dagger from a single AppointmentTypeRepository
 * provider. get delegates to provideInstance, which resolves the provider and constructs the
 * interactor, while newAppointmentTypeInteractor skips the provider when a repository is already
 * at hand.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.appointment.data.repositories.type.AppointmentTypeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentTypeInteractor_Factory implements Factory<AppointmentTypeInteractor> {
  private final Provider<AppointmentTypeRepository> repositoryProvider;

  public AppointmentTypeInteractor_Factory(
      Provider<AppointmentTypeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AppointmentTypeInteractor get() {
    return provideInstance(repositoryProvider);
  }

  public static AppointmentTypeInteractor provideInstance(
      Provider<AppointmentTypeRepository> repositoryProvider) {
    return new AppointmentTypeInteractor(repositoryProvider.get());
  }

  public static AppointmentTypeInteractor_Factory create(
      Provider<AppointmentTypeRepository> repositoryProvider) {
    return new AppointmentTypeInteractor_Factory(repositoryProvider);
  }

  public static AppointmentTypeInteractor newAppointmentTypeInteractor(
      AppointmentTypeRepository repository) {
    return new AppointmentTypeInteractor(repository);
  }
}
