/*
 * Builds UpdateAppointmentProcedureUseCase from two Savable dependencies with EgaError as the
 * second type argument, one typed over Procedure and one over Appointment. Both providers are
 * stored when the factory is created and resolved only inside provideInstance, so each get call
 * constructs a new use case. newUpdateAppointmentProcedureUseCase serves callers that already hold
 * both savables.
 */
package com.ibm.ega.android.procedure.usecase.appointment;

import com.ibm.ega.android.common.EgaError;
import com.ibm.ega.android.common.Savable;
import com.ibm.ega.android.procedure.models.item.Procedure;
import com.ibm.ega.appointment.models.item.Appointment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateAppointmentProcedureUseCase_Factory implements Factory<UpdateAppointmentProcedureUseCase> {

  /**
   * The two fields share the Savable interface and differ only in their first type argument, so
   * passing them to this factory's constructor in the wrong order fails to compile.
   */
  private final Provider<Savable<Procedure, EgaError>> procedureSavableProvider;

  private final Provider<Savable<Appointment, EgaError>> appointmentSavableProvider;

  public UpdateAppointmentProcedureUseCase_Factory(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<Savable<Appointment, EgaError>> appointmentSavableProvider) {
    this.procedureSavableProvider = procedureSavableProvider;
    this.appointmentSavableProvider = appointmentSavableProvider;
  }

  @Override
  public UpdateAppointmentProcedureUseCase get() {
    return provideInstance(procedureSavableProvider, appointmentSavableProvider);
  }

  public static UpdateAppointmentProcedureUseCase provideInstance(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<Savable<Appointment, EgaError>> appointmentSavableProvider) {
    // The procedure savable is resolved first and the appointment savable second, following
    // left-to-right argument evaluation.
    return new UpdateAppointmentProcedureUseCase(procedureSavableProvider.get(), appointmentSavableProvider.get());
  }

  public static UpdateAppointmentProcedureUseCase_Factory create(
      Provider<Savable<Procedure, EgaError>> procedureSavableProvider,
      Provider<Savable<Appointment, EgaError>> appointmentSavableProvider) {
    return new UpdateAppointmentProcedureUseCase_Factory(procedureSavableProvider, appointmentSavableProvider);
  }

  public static UpdateAppointmentProcedureUseCase newUpdateAppointmentProcedureUseCase(
      Savable<Procedure, EgaError> procedureSavable,
      Savable<Appointment, EgaError> appointmentSavable) {
    return new UpdateAppointmentProcedureUseCase(procedureSavable, appointmentSavable);
  }
}
