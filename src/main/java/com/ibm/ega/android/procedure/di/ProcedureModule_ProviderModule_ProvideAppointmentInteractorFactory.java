/*
 * Supplies an EgaAppointmentInteractor that ProcedureModule.ProviderModule builds from an
 * AppointmentProvider. get() resolves the provider and forwards it to the module through a static
 * proxy that turns a null result into an exception.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.appointment.AppointmentProvider;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory implements Factory<EgaAppointmentInteractor> {
  private final ProcedureModule.ProviderModule module;

  /**
   * The AppointmentProvider it depends on has the same type as the one the appointment provider
   * factory builds from the procedure configuration.
   */
  private final Provider<AppointmentProvider> appointmentProvider;

  public ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory(
      ProcedureModule.ProviderModule module, Provider<AppointmentProvider> appointmentProvider) {
    this.module = module;
    this.appointmentProvider = appointmentProvider;
  }

  @Override
  public EgaAppointmentInteractor get() {
    return provideInstance(module, appointmentProvider);
  }

  public static EgaAppointmentInteractor provideInstance(ProcedureModule.ProviderModule module,
      Provider<AppointmentProvider> appointmentProvider) {
    return proxyProvideAppointmentInteractor(module, appointmentProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory create(
      ProcedureModule.ProviderModule module, Provider<AppointmentProvider> appointmentProvider) {
    return new ProcedureModule_ProviderModule_ProvideAppointmentInteractorFactory(module, appointmentProvider);
  }

  public static EgaAppointmentInteractor proxyProvideAppointmentInteractor(
      ProcedureModule.ProviderModule instance, AppointmentProvider appointmentProvider) {
    // Throws NullPointerException with this message if the module returns null for the interactor.
    return Preconditions.checkNotNull(instance.provideAppointmentInteractor(appointmentProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
