/*
 * Produces the EgaAppointmentCheckupExaminationUseCase by asking AppointmentModule.ProviderModule
 * to build it from an AppointmentInteractor. The get() method passes the interactor provider to
 * provideInstance, which resolves it and hands the instance to the proxy method. The proxy method
 * calls provideAppointmentCheckupUsecase and refuses a null result.
 */
package com.ibm.ega.appointment.di;

import com.ibm.ega.appointment.interactor.AppointmentInteractor;
import com.ibm.ega.appointment.usecase.EgaAppointmentCheckupExaminationUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory
    implements Factory<EgaAppointmentCheckupExaminationUseCase> {
  private final AppointmentModule.ProviderModule module;

  /**
   * This provider is resolved once per get(). Whether several use cases share one interactor
   * therefore depends on how this provider is bound.
   */
  private final Provider<AppointmentInteractor> appointmentInteractorProvider;

  public AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentInteractor> appointmentInteractorProvider) {
    this.module = module;
    this.appointmentInteractorProvider = appointmentInteractorProvider;
  }

  @Override
  public EgaAppointmentCheckupExaminationUseCase get() {
    return provideInstance(module, appointmentInteractorProvider);
  }

  public static EgaAppointmentCheckupExaminationUseCase provideInstance(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentInteractor> appointmentInteractorProvider) {
    // The interactor is fetched before the module method runs, so an exception from that provider
    // stops the use case from being built at all.
    return proxyProvideAppointmentCheckupUsecase(module, appointmentInteractorProvider.get());
  }

  public static AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory create(
      AppointmentModule.ProviderModule module,
      Provider<AppointmentInteractor> appointmentInteractorProvider) {
    return new AppointmentModule_ProviderModule_ProvideAppointmentCheckupUsecaseFactory(
        module, appointmentInteractorProvider);
  }

  /**
   * This static route takes an interactor that is already resolved, for callers that do not hold a
   * provider. It applies the same null check.
   */
  public static EgaAppointmentCheckupExaminationUseCase proxyProvideAppointmentCheckupUsecase(
      AppointmentModule.ProviderModule instance, AppointmentInteractor appointmentInteractor) {
    // A null result from provideAppointmentCheckupUsecase raises a NullPointerException with the
    // message below.
    return Preconditions.checkNotNull(
        instance.provideAppointmentCheckupUsecase(appointmentInteractor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
