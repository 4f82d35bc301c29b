/*
 * Supplies GetAppointmentsFromProceduresUseCase objects whose only dependency is an
 * EgaAppointmentInteractor. get routes through provideInstance, which resolves the provider and
 * builds a new use case on each call. create keeps the provider unresolved, and
 * newGetAppointmentsFromProceduresUseCase accepts an interactor directly.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetAppointmentsFromProceduresUseCase_Factory implements Factory<GetAppointmentsFromProceduresUseCase> {

  /**
   * Held as a Provider rather than an interactor so that constructing this factory never obtains
   * an appointment interactor; that happens only inside get.
   */
  private final Provider<EgaAppointmentInteractor> appointmentInteractorProvider;

  public GetAppointmentsFromProceduresUseCase_Factory(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public GetAppointmentsFromProceduresUseCase get() {
    return provideInstance(appointmentInteractorProvider);
  }

  public static GetAppointmentsFromProceduresUseCase provideInstance(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    return new GetAppointmentsFromProceduresUseCase(appointmentInteractorProvider.get());
  }

  public static GetAppointmentsFromProceduresUseCase_Factory create(
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    return new GetAppointmentsFromProceduresUseCase_Factory(appointmentInteractorProvider);
  }

  public static GetAppointmentsFromProceduresUseCase newGetAppointmentsFromProceduresUseCase(
      EgaAppointmentInteractor appointmentInteractor) {
    return new GetAppointmentsFromProceduresUseCase(appointmentInteractor);
  }
}
