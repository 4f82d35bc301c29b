/*
 * Supplies a GetProcedureOfAppointmentUseCase to Dagger by calling
 * provideGetProcedureOfAppointmentUseCase on the held ProviderModule. Each get() resolves the
 * procedure and appointment interactor providers at that moment, passes their values to the
 * module, and rejects a null result. Nothing is kept between calls, so whether instances are
 * reused depends only on the module and the providers.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.interactor.ProcedureInteractor;
import com.ibm.ega.android.procedure.usecase.appointment.GetProcedureOfAppointmentUseCase;
import com.ibm.ega.appointment.EgaAppointmentInteractor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory implements Factory<GetProcedureOfAppointmentUseCase> {
  /**
   * Module instance whose provides method builds the use case. Every path that produces a value
   * ends in a call on it.
   */
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureInteractor> procedureInteractorProvider;

  private final Provider<EgaAppointmentInteractor> appointmentInteractorProvider;

  /**
   * Only stores the providers and does not call them, so no dependency is created until get()
   * runs.
   */
  public ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    this.module = module;
    this.procedureInteractorProvider = procedureInteractorProvider;
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public GetProcedureOfAppointmentUseCase get() {
    return provideInstance(module, procedureInteractorProvider, appointmentInteractorProvider);
  }

  public static GetProcedureOfAppointmentUseCase provideInstance(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    // Java evaluates arguments left to right, so the procedure interactor is requested before the
    // appointment interactor. If either provider throws, the module is never called.
    return proxyProvideGetProcedureOfAppointmentUseCase(module, procedureInteractorProvider.get(), appointmentInteractorProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureInteractor> procedureInteractorProvider,
      Provider<EgaAppointmentInteractor> appointmentInteractorProvider) {
    // Static counterpart of the constructor for wiring code. It also leaves every provider
    // unresolved.
    return new ProcedureModule_ProviderModule_ProvideGetProcedureOfAppointmentUseCaseFactory(module, procedureInteractorProvider, appointmentInteractorProvider);
  }

  public static GetProcedureOfAppointmentUseCase proxyProvideGetProcedureOfAppointmentUseCase(
      ProcedureModule.ProviderModule instance, ProcedureInteractor procedureInteractor,
      EgaAppointmentInteractor appointmentInteractor) {
    // A null from the module makes checkNotNull throw a NullPointerException with this message, so
    // null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideGetProcedureOfAppointmentUseCase(procedureInteractor, appointmentInteractor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
