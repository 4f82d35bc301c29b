/*
 * Supplies an AppointmentProvider that ProcedureModule.ProviderModule creates from
 * ProcedureProvider.Configuration. The configuration is resolved on each get() and passed through
 * a static proxy that rejects a null result.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.procedure.ProcedureProvider;
import com.ibm.ega.appointment.AppointmentProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory implements Factory<AppointmentProvider> {
  private final ProcedureModule.ProviderModule module;

  /**
   * The communication and encounter provider factories take the same configuration type, so one
   * configuration binding can feed all three.
   */
  private final Provider<ProcedureProvider.Configuration> configurationProvider;

  public ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public AppointmentProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static AppointmentProvider provideInstance(ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    // The configuration is resolved only here, at get() time, and never in the constructor or in
    // create().
    return proxyProvideAppointmentProvider(module, configurationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    return new ProcedureModule_ProviderModule_ProvideAppointmentProviderFactory(module, configurationProvider);
  }

  public static AppointmentProvider proxyProvideAppointmentProvider(
      ProcedureModule.ProviderModule instance, ProcedureProvider.Configuration configuration) {
    // A null AppointmentProvider from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAppointmentProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
