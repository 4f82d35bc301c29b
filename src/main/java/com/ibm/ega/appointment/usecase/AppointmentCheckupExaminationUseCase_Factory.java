/*
 * Creates AppointmentCheckupExaminationUseCase objects for Dagger from a provider of
 * EgaAppointmentInteractor. get routes through provideInstance, which resolves the interactor and
 * passes it to the constructor. newAppointmentCheckupExaminationUseCase takes an interactor
 * directly, for callers that already hold one.
 */
package com.ibm.ega.appointment.usecase;

import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointmentCheckupExaminationUseCase_Factory implements Factory<AppointmentCheckupExaminationUseCase> {
  private final Provider<EgaAppointmentInteractor> appointmentInteractorProvider;

  public AppointmentCheckupExaminationUseCase_Factory(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public AppointmentCheckupExaminationUseCase get() {
    return provideInstance(appointmentInteractorProvider);
  }

  public static AppointmentCheckupExaminationUseCase provideInstance(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    // If the provider's get throws, the exception propagates and no use case is created.
    return new AppointmentCheckupExaminationUseCase(appointmentInteractorProvider.get());
  }

  public static AppointmentCheckupExaminationUseCase_Factory create(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    return new AppointmentCheckupExaminationUseCase_Factory(appointmentInteractorProvider);
  }

  public static AppointmentCheckupExaminationUseCase newAppointmentCheckupExaminationUseCase(
      EgaAppointmentInteractor appointmentInteractor) {
    return new AppointmentCheckupExaminationUseCase(appointmentInteractor);
  }
}
