/*
 * Builds AppointmentInteractor objects for Dagger from three providers: an appointment repository,
 * a medical-case interactor and a feature-toggle interactor. The instance get method hands its
 * stored providers to the static provideInstance, which resolves each one and calls the
 * constructor, so both paths build the object the same way. create wraps providers into a new
 * factory, and newAppointmentInteractor builds straight from dependencies the caller already
 * holds.
 */
package com.ibm.ega.appointment.interactor;

import com.ibm.ega.android.communication.interactor.toggle.EgaFeatureToggleInteractor;
import com.ibm.ega.appointment.data.repositories.appointment.AppointmentRepository;
import com.ibm.ega.medicalcase.EgaMedicalCaseInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentInteractor_Factory implements Factory<AppointmentInteractor> {
  private final Provider<AppointmentRepository> repositoryProvider;

  private final Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider;

  private final Provider<EgaFeatureToggleInteractor> toggleInteractorProvider;

  public AppointmentInteractor_Factory(
      Provider<AppointmentRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.medicalCaseInteractorProvider = medicalCaseInteractorProvider;
    this.toggleInteractorProvider = toggleInteractorProvider;
  }

  @Override
  public AppointmentInteractor get() {
    return provideInstance(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static AppointmentInteractor provideInstance(
      Provider<AppointmentRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    // Java evaluates these arguments left to right, so the repository provider is asked first and
    // the toggle provider last; if any get throws, the constructor never runs.
    return new AppointmentInteractor(repositoryProvider.get(), medicalCaseInteractorProvider.get(), toggleInteractorProvider.get());
  }

  public static AppointmentInteractor_Factory create(
      Provider<AppointmentRepository> repositoryProvider,
      Provider<EgaMedicalCaseInteractor> medicalCaseInteractorProvider,
      Provider<EgaFeatureToggleInteractor> toggleInteractorProvider) {
    return new AppointmentInteractor_Factory(repositoryProvider, medicalCaseInteractorProvider, toggleInteractorProvider);
  }

  public static AppointmentInteractor newAppointmentInteractor(
      AppointmentRepository repository, EgaMedicalCaseInteractor medicalCaseInteractor,
      EgaFeatureToggleInteractor toggleInteractor) {
    return new AppointmentInteractor(repository, medicalCaseInteractor, toggleInteractor);
  }
}
