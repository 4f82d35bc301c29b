/*
 * Creates GetProcedureOfAppointmentUseCase from a Gettable whose first type argument admits String
 * and whose second is Procedure, plus an EgaAppointmentInteractor. get passes both stored
 * providers to provideInstance, which resolves them and constructs a new use case per call. create
 * stores providers only, and newGetProcedureOfAppointmentUseCase takes instances that are already
 * resolved.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.Gettable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetProcedureOfAppointmentUseCase_Factory implements Factory<GetProcedureOfAppointmentUseCase> {

  /**
   * The lower-bounded wildcard admits a Gettable whose first type argument is String or any
   * supertype of it, for example Gettable<Object, Procedure> or Gettable<CharSequence, Procedure>.
   */
  private final Provider<Gettable<? super String, Procedure>> procedureGetableProvider;

  private final Provider<EgaAppointmentInteractor> appointmentInteractorProvider;

  public GetProcedureOfAppointmentUseCase_Factory(
      Provider<Gettable<? super String, Procedure>> procedureGetableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    this.procedureGetableProvider = procedureGetableProvider;
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public GetProcedureOfAppointmentUseCase get() {
    return provideInstance(procedureGetableProvider, appointmentInteractorProvider);
  }

  public static GetProcedureOfAppointmentUseCase provideInstance(
      Provider<Gettable<? super String, Procedure>> procedureGetableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    // The gettable is resolved before the appointment interactor because Java evaluates arguments
    // left to right.
    return new GetProcedureOfAppointmentUseCase(procedureGetableProvider.get(), appointmentInteractorProvider.get());
  }

  public static GetProcedureOfAppointmentUseCase_Factory create(
      Provider<Gettable<? super String, Procedure>> procedureGetableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    return new GetProcedureOfAppointmentUseCase_Factory(procedureGetableProvider, appointmentInteractorProvider);
  }

  public static GetProcedureOfAppointmentUseCase newGetProcedureOfAppointmentUseCase(
      Gettable<? super String, Procedure> procedureGetable,
      EgaAppointmentInteractor appointmentInteractor) {
    return new GetProcedureOfAppointmentUseCase(procedureGetable, appointmentInteractor);
  }
}
