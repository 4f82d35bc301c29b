/*
 * Supplies the CommunicationProvider that ProcedureModule.ProviderModule builds from
 * ProcedureProvider.Configuration. get() resolves the configuration and forwards it through a
 * static proxy that rejects null. The result has the type that the OkHttpClient factory and the
 * activity-definition data source factory take as input.
 */
package com.ibm.ega.android.procedure.di;

import com.ibm.ega.android.communication.CommunicationProvider;
import com.ibm.ega.android.procedure.ProcedureProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory implements Factory<CommunicationProvider> {
  private final ProcedureModule.ProviderModule module;

  private final Provider<ProcedureProvider.Configuration> configurationProvider;

  public ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    this.module = module;
    this.configurationProvider = configurationProvider;
  }

  @Override
  public CommunicationProvider get() {
    return provideInstance(module, configurationProvider);
  }

  public static CommunicationProvider provideInstance(ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    // Each call resolves the configuration anew and calls the module again. Nothing is cached
    // inside this factory.
    return proxyProvideCommunicationProvider(module, configurationProvider.get());
  }

  public static ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory create(
      ProcedureModule.ProviderModule module,
      Provider<ProcedureProvider.Configuration> configurationProvider) {
    return new ProcedureModule_ProviderModule_ProvideCommunicationProviderFactory(module, configurationProvider);
  }

  public static CommunicationProvider proxyProvideCommunicationProvider(
      ProcedureModule.ProviderModule instance, ProcedureProvider.Configuration configuration) {
    // Turns a null CommunicationProvider into a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCommunicationProvider(configuration), "Cannot return null from a non-@Nullable @Provides method");
  }
}
