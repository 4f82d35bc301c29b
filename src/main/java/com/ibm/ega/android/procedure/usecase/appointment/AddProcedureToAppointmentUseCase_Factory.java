/*
 * Builds AddProcedureToAppointmentUseCase from two collaborators: a Savable typed over Procedure
 * and EgaError, and an EgaAppointmentInteractor. Both are held as providers and resolved only in
 * provideInstance, so every get constructs a new use case with dependencies requested at that
 * moment. create captures the providers without resolving them, while
 * newAddProcedureToAppointmentUseCase lets a caller pass instances directly.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Savable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddProcedureToAppointmentUseCase_Factory implements Factory<AddProcedureToAppointmentUseCase> {

  /**
   * The dependency is typed only as the Savable interface with Procedure and EgaError arguments,
   * so any implementation of that exact parameterisation can be supplied.
   */
  private final Provider<Savable<Procedure, EgaError>> procedureSavableProvider;

  private final Provider<EgaAppointmentInteractor> appointmentInteractorProvider;

  public AddProcedureToAppointmentUseCase_Factory(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    this.procedureSavableProvider = procedureSavableProvider;
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public AddProcedureToAppointmentUseCase get() {
    return provideInstance(procedureSavableProvider, appointmentInteractorProvider);
  }

  public static AddProcedureToAppointmentUseCase provideInstance(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    // The procedure savable is requested before the appointment interactor, matching left-to-right
    // evaluation of the constructor arguments.
    return new AddProcedureToAppointmentUseCase(procedureSavableProvider.get(), appointmentInteractorProvider.get());
  }

  public static AddProcedureToAppointmentUseCase_Factory create(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    return new AddProcedureToAppointmentUseCase_Factory(procedureSavableProvider, appointmentInteractorProvider);
  }

  public static AddProcedureToAppointmentUseCase newAddProcedureToAppointmentUseCase(
      Savable<Procedure, EgaError> procedureSavable,
      EgaAppointmentInteractor appointmentInteractor) {
    return new AddProcedureToAppointmentUseCase(procedureSavable, appointmentInteractor);
  }
}
